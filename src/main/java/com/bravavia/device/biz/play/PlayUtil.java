/*
 * Static helpers for the play screen: a hardware decoding capability check, the local directory
 * used by the SDK, the exit flow with its optional confirmation dialog, and statistics reports for
 * pad play and for selected play failure codes. The failure report for listed codes runs on a
 * thread pool, so the caller is not blocked by the network report.
 */
package com.bravavia.device.biz.play;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.helper.NetworkReportedHelper;
import com.bravavia.basic.helper.UMeng_Util;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.device.dialog.EnterDialog;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.RFThreadPool;
import com.brivitor.libcommon.commonutil.HardDecoderHelper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.PhoneMessageUtil;

import java.io.File;

public class PlayUtil {

    /**
     * Returns false at the first failing check, in this order: SDK version, H.264 MediaCodec
     * support, device support, then multi-window mode; only when all pass is hardware decoding
     * allowed.
     */
    public static boolean isHardDecodeSupported(Activity activity) {
        Rlog.d("toast", "isPhoneSdkVersionSupportHardDecoder：" + HardDecoderHelper.isPhoneSdkVersionSupportHardDecoder());
        Rlog.d("toast", "isSupportMobileHardDecoder：" + HardDecoderHelper.isSupportMobileHardDecoder());

        if (!HardDecoderHelper.isPhoneSdkVersionSupportHardDecoder()) {
            return false;
        }
        // The MediaCodec query is only made on API 21 and above; older versions skip straight to
        // the device check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && !HardDecoderHelper.isSupportMediaCodecHardDecoder("video/avc")) {
            Rlog.d("toast", "isSupportMediaCodecHardDecoder：" + HardDecoderHelper.isSupportMediaCodecHardDecoder("video/avc"));
            return false;
        }
        if (!HardDecoderHelper.isSupportMobileHardDecoder()) {
            return false;
        }
        // Multi-window mode can only be queried from API 24, and a split-screen play is recorded
        // as a statistic before falling back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode()) {
            Rlog.d("toast", "this.isInMultiWindowMode()");
            StatisticsHelper.statisticsStatInfo("spiltScreenPlay", null);
            return false;
        }

        Rlog.d("toast", "DEVICE：" + Build.DEVICE);
        Rlog.d("toast", "useHard：true");
        return true;
    }

    /**
     * Prefers external storage when it is both mounted and present, otherwise the app's internal
     * files directory; the returned path always ends with a slash.
     */
    public static String getSdkDirectory() {
        String sPath;
        boolean sdCardExist = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
        boolean exist = Environment.getExternalStorageDirectory().exists();
        if (sdCardExist && exist) {
            sPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BriviTorApp/sdk/";
        } else {
            sPath = SingletonHolder.APPLICATION.getFilesDir().getAbsolutePath() + "/BriviTorApp/sdk/";
        }
        File directory = new File(sPath);
        if (!directory.exists()) {
            //不存在则创建文件夹
            directory.mkdirs();
        }
        return sPath;
    }

    /**
     * 退出云手机
     */
    public static void exitPlay(SwPlayFragment fragment, Context mContext, String gradeCode) {
        // While the line-switch dialog is showing, an exit request is ignored.
        if (fragment.isSwitchLineDialogShowing()) {
            return;
        }

        // Grade "4" or a stored "dialogplay_exit" flag closes at once; otherwise a confirmation
        // dialog is shown and its OK button finishes the fragment.
        if ("4".equals(gradeCode) || (boolean) CCSPUtil
                .get(mContext, "dialogplay_exit", false)) {
            fragment.finish();
        } else {
            EnterDialog enterDialog = new EnterDialog();
            enterDialog.setOkClickeListener(fragment::finish);

            Bundle bundle = enterDialog.getArgumentsBundle("返回云手机列表",
                    "返回云手机列表，云手机会不锁屏持续运行",
                    "确定",
                    "play_exit");

            fragment.openDialog(fragment, enterDialog, bundle);
        }
    }

    /**
     * Sends one "padPlay" statistic whose info is a single comma-separated string of key:value
     * pairs, including screen metrics and SIM operator read from the activity.
     */
    public static void reportPadPlay(Activity activity, String padCode, String playType, String padGrade, String errorCode, String errorInfo) {
        StatisticsHelper.statisticsStatInfo("padPlay", "metrics:" + UMeng_Util.getMetrics(activity)
                + ", simOperatorInfo:" + PhoneMessageUtil.getPhoneSimOperator(activity)
                + ", padCode:" + padCode + ", padGrade:" + padGrade + ", errorCode:" + errorCode + ", errorInfo:" + errorInfo + ", playType:" + playType);
    }

    /**
     * 上报play失败原因
     */
    public static void reportPlayFailure(String padCode, int errorCode) {
        Rlog.d("PlayerCallbackHandler", "PLAY_FAILED：" + errorCode);
        // Only the listed codes are sent to the failure report; any other code is just logged.
        switch (errorCode) {
            case 4098:
            case 4099:
            case 8195:
            case 8196:
            case 8197:
            case 13312:
            case 13313:
            case 16388:
            case 21505:
            case 21507:
            case 21508:
            case 21522:
            case 21523:
            case 65536:
            case 65539:
            case 65541:
            case 131073:
            case 131074:
            case 131075:
            case 131076:
            case 131077:
            case 131078:
            case 196628:
            case 262259:
                RFThreadPool.runInPool(() -> reportControlFail(errorCode, padCode));
                break;
        }
    }

    private static void reportControlFail(int code, String padCode) {
        NetworkReportedHelper.gatherControlFail(code, padCode, null);
    }

}
