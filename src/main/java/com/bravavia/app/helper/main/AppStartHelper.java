/*
 * Initialises the players through SoManager and, when a user is logged in and no logout is
 * pending, passes the stored user id, name and session id to NewPlayer. It also deletes two
 * directories under external storage on a pool thread. Both methods are static and share no state.
 */
package com.bravavia.app.helper.main;

import android.content.Context;
import android.text.TextUtils;

import com.gc.SoManager;
import com.gc.new_brivitor.NewPlayer;
import com.bravavia.app.helper.AppHelperManager;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.jalvinia.libnetwork.utils.PermissionUtils;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;

import java.io.File;

public class AppStartHelper {


    /**
     * 初始化播放器并更新登录信息
     */
    public static void updateLoginData(Context context) {
        // Players are initialised before the login check, so this runs even when no user is logged
        // in.
        SoManager.getInstance().initPlayers();

        //是否需要注销
        if (!DataManager.instance().getSpFetcher().isUserNotLogin()
                && !AppHelperManager.getInstance().needLogout()) {
            // Defaults of 0 and "" are returned for missing keys; the casts expect the values to
            // have been stored as an Integer and a String.
            int userId = (int) CCSPUtil.get(context, "userId", 0);
            String userName = (String) CCSPUtil.get(context, "username", "");
            String sessionId = (String) CCSPUtil.get(context, "session_id", "");
            // A null or empty username is sent as "1"; for example, userId 42 with no stored name
            // becomes (42, "1", sessionId).
            if (TextUtils.isEmpty(userName)) {
                NewPlayer.javaUpdateLoginData(userId, "1", sessionId);
            } else {
                NewPlayer.javaUpdateLoginData(userId, userName, sessionId);
            }
        }
    }

    /**
     * 清空缓存目录
     */
    public static void clearCache(final Context context) {
        // Deletion runs on the thread pool, so this method returns before the directories are
        // gone.
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                // Without storage permission nothing is deleted and no error is reported.
                if (!PermissionUtils.hasStoragePermission(context)) {
                    return;
                }
                File file = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/BriviTorApp/PNG/");
                File file2 = new File(android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/BriviTor/");
                Rlog.d("FileUtils", "删除缓存路径：" + android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + "/BriviTorApp/PNG/");
                FileUtils.deleteDirectory(file);
                FileUtils.deleteDirectory(file2);
            }
        });
    }
}
