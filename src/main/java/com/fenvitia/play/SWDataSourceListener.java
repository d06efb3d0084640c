/*
 * Callback base for events dispatched by SWDataSource's EventHandler on its looper thread. Each
 * method has an empty default body, so a subclass overrides only the events it needs.
 */
package com.fenvitia.play;

/**
 * SWDataSource routes rotation events to its video stream listener, so onScreenRotation is not
 * called from its handler.
 */
public abstract class SWDataSourceListener {

    //已连接远端
    public void onConnected() {

    }
    //断开连接远端
    public void onDisconnected(int reason) {

    }

    //正在连接远端
    public void onReconnecting(int iMaxSeconds) {

    }

    //屏幕旋转
    public void onScreenRotation(int rotation) {

    }

    //请求传感器输入
    public void onSensorInput(int result, int seqNo) {

    }

    //收到播放信息
    public void onPlayInfo(String jsonString) {

    }

    //控制用户计数
    public void onControlUserCount(int userCount) {

    }

    //控制权限请求
    public void onControlQueryAuthReq(int authReason) {

    }

    //控制权限消息转发
    public void onControlAuthChangeNotify(int authResult) {

    }

    //视频采屏时间
    public void onControlTime(int screenTime) {

    }

    //复制文件到远端返回
    public void onCopyToRemoteRes(int result) {

    }

    //请求码流、等级等
    public void onControlVideo(int oper, int result) {

    }

    //返回屏幕捕获
    public void onScreenSharing(boolean captureScreen, boolean hostMode) {

    }
}
