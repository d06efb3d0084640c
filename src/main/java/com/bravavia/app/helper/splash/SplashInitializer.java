/*
 * Drives the splash screen's start-up work. start runs a fixed sequence: chat SDK setup on the
 * calling thread, then native library loading and upload of network failure reports on the thread
 * pool. A PermissionHandler is created and its request started between those two pool tasks, and
 * the screen-ad flag is set last. isPermissionGranted and setJumpToMain go through that handler,
 * so before start they report false or do nothing.
 */
package com.bravavia.app.helper.splash;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import cn.xiaoneng.chatcore.GlobalParam;
import cn.xiaoneng.uiapi.Ntalker;

import com.gc.SoManager;
import com.bravavia.app.activity.SplashActivity;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.global.GlobalDataHolder;
import com.bravavia.basic.helper.NetworkReportedHelper;
import com.bravavia.basic.helper.StringUtil;
import com.bravavia.basic.manager.XnSdkManger;
import com.bravavia.bizlibrary.utils.LocationUtile;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.FileUtils;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.DisplayUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

import java.io.File;

/**
 * 闪屏页初始化辅助类
 */
public class SplashInitializer {

    private SplashActivity activity;
    /**
     * Null until start runs.
     */
    private PermissionHandler permissionHandler;

    public SplashInitializer(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * 启动闪屏：初始化客服 SDK、加载 so 库、申请权限、上报网络失败记录
     */
    public void start() {
        initChatSdk();
        // isSameVersion is read from the activity twice: once for library loading and once for the
        // permission request.
        loadSoInBackground(activity.isSameVersion());
        permissionHandler = new PermissionHandler(activity);
        permissionHandler.requestPermissions(activity.isSameVersion());
        uploadNetworkReports();
        GlobalDataHolder.instance().setNeedShowScreenAd(true);
    }

    public boolean isPermissionGranted() {
        return permissionHandler != null && permissionHandler.isPermissionGranted();
    }

    public void setJumpToMain(boolean jumpToMain) {
        if (permissionHandler != null) {
            permissionHandler.setJumpToMain(jumpToMain);
        }
    }

    /**
     * versionName 为空时从本地数据库查询用户信息
     */
    public void checkUserInfo() {
        // Skipped entirely when LifeCycleChecker reports the activity as no longer alive.
        if (!LifeCycleChecker.isActivitySurvival(activity)) {
            return;
        }
        // Defaults to "" when the key is absent, so a device with nothing stored goes on to the
        // database query.
        String versionName = (String) CCSPUtil.get(activity, "versionName", "");
        if (!TextUtils.isEmpty(versionName)) {
            return;
        }
        Rlog.d("RFDatabase", "splash access db!");
        DataManager.instance().dbFetcher().queryUserInfoFromDatabase(activity);
    }

    public void release() {
        if (permissionHandler != null) {
            permissionHandler.release();
        }
        if (activity != null) {
            activity = null;
        }
    }

    private void initChatSdk() {
        XnSdkManger.getInstance().initSdk(activity.getApplicationContext());
        // result keeps the return of this first initSDK call; the second call below does not
        // change it.
        int result = Ntalker.getBaseInstance().initSDK(
                activity.getApplicationContext(),
                "YOUR_XN_SITE_ID",
                "YOUR_XN_SDK_KEY");
        Rlog.d("initSDK", "小能初始化：" + result);

        // For a user level above 1, the stored userId (default 0) and username are used to log in.
        // initSDK is then called again with the same arguments, after the login.
        if (GlobalParam.getInstance()._userlevel > 1) {
            String userId = CCSPUtil.get(activity, "userId", 0).toString();
            String telephone = CCSPUtil.get(activity, "username", "").toString();
            GlobalParam.getInstance()._initSDK = true;
            Ntalker.getBaseInstance().login(userId, telephone, 1);
            Ntalker.getBaseInstance().initSDK(
                    activity.getApplicationContext(),
                    "YOUR_XN_SITE_ID",
                    "YOUR_XN_SDK_KEY");
        }
        // Video is turned off only when the first initialization returned 0.
        if (result == 0) {
            Ntalker.getInstance().setShowVideo(false);
        }
    }

    private void loadSoInBackground(boolean isSameVersion) {
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                // hotfix_state "0" forces loading as for a changed version. Any other value,
                // including the default "-1", uses isSameVersion as passed. Example: state "0"
                // with isSameVersion true still calls firstLoadSoAndInitPlay(false).
                String hotfixState = (String) CCSPUtil.get(activity, "hotfix_state", "-1");
                if ("0".equals(hotfixState)) {
                    loadSo(false);
                } else {
                    loadSo(isSameVersion);
                }
            }
        });
    }

    private void loadSo(boolean isSameVersion) {
        SoManager.getInstance().firstLoadSoAndInitPlay(isSameVersion);
    }

    /**
     * Being static, it uses only the Activity passed in, not the field that release clears.
     */
    private static void updateCutoutHeight(Activity activity) {
        int cutoutHeight = DisplayUtil.getCutoutHeightAfterViewDrawnAndroid9(activity);
        GlobalDataHolder.instance().setCutoutHeight(cutoutHeight);
    }

    public void postCutoutUpdate(Activity activity, View anchorView) {
        if (activity == null || anchorView == null) {
            return;
        }
        // View.post defers the measurement to a later UI-thread message instead of running it
        // inside this call.
        anchorView.post(() -> updateCutoutHeight(activity));
    }

    /**
     * Reads the request and control failure reports and passes each non-empty one to
     * NetworkReportedHelper. The deletes sit in a separate try, so both files are still removed
     * when reading or reporting failed.
     */
    private void uploadNetworkReports() {
        RFThreadPool.runInPool(new Runnable() {
            @Override
            public void run() {
                try {
                    String isUpRequest = FileUtils.readString(LocationUtile.getInstance(activity).NETWORK_REPORT_PATH);
                    String isUpControl = FileUtils.readString(LocationUtile.getInstance(activity).CONTROL_REPORT_PATH);
                    Rlog.d("netWork", "isUpRequest:" + isUpRequest);
                    Rlog.d("netWork", "isUpControl:" + isUpControl);
                    if (!StringUtil.isEmpty(isUpRequest)) {
                        NetworkReportedHelper.gatherRequestFail(0, null, isUpRequest);
                    }
                    if (!StringUtil.isEmpty(isUpControl)) {
                        NetworkReportedHelper.gatherControlFail(0, null, isUpControl);
                    }
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                } catch (OutOfMemoryError e) {
                    SystemPrintUtil.out(e.getMessage());
                    System.gc();
                }
                try {
                    File isUpRequestFile = new File(LocationUtile.getInstance(activity).NETWORK_REPORT_PATH);
                    File isUpControlFile = new File(LocationUtile.getInstance(activity).CONTROL_REPORT_PATH);
                    if (isUpRequestFile.exists()) {
                        isUpRequestFile.delete();
                    }
                    if (isUpControlFile.exists()) {
                        isUpControlFile.delete();
                    }
                } catch (Exception e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        });
    }
}
