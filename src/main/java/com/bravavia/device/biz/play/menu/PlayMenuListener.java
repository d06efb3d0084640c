package com.bravavia.device.biz.play.menu;

/**
 * Actions of the play page's floating menus (standard, iOS, "more" and professional variants).
 * Every menu dialog reports its clicks through this one callback; MenuActionHandler carries them
 * out on the play fragment.
 */
public interface PlayMenuListener {

    /** Screen position (x, y) of the float button the menu opens from and shrinks back to. */
    float[] getFloatPosition();

    /** 客服: opens the service centre and leaves the play page. */
    void openContactService();

    /** 剪贴板 */
    void openClipboard();

    /** 清晰度: opens the picture quality choice. */
    void showQualityDialog();

    /** Pauses or resumes the screen sharing of this pad (watch switch). */
    void toggleScreenShare();

    /** 专业模式 */
    void openProfessionalMode();

    /** 上传文件 */
    void openUpload();

    /** 重启 */
    void reboot();

    /** 键盘 */
    void openKeyboard();

    /** 退出控制 */
    void exitControl();

    /** Home key of the pad. */
    void pressHome();

    /** Back key of the pad. */
    void pressBack();

    /** Recent-tasks (menu) key of the pad. */
    void pressRecentTasks();

    /** A menu was dismissed: shows the menu again after a rotation, or ends the menu session. */
    void restoreMenu();

    /** 更多: opens the "more" menu. */
    void openMoreMenu();

    /** 屏幕分享 */
    void openScreenShareDialog();

    /** 线路: shows the stream line choice. */
    void showPadLine();
}
