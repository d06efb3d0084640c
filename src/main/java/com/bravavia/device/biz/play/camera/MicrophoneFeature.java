/*
 * Decides when to start or stop local microphone capture for the remote pad. A microphone-on
 * notice that arrives while this client only watches is remembered in recordPending.
 * startRecordIfAllowed acts on it later, once control is granted, but only if the stored settings
 * allow it; otherwise it shows a hint once until resetPrompt clears promptShown.
 */
package com.bravavia.device.biz.play.camera;

import android.content.Context;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.device.biz.play.control2.PlayerManagePresenter;
import com.bravavia.device.helper.AudioVideoRecordHelper;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class MicrophoneFeature extends BaseFeature {
    private boolean recordPending = false;
    private int microphoneSetting;
    private int microphonePadSetting;
    private String microphonePermission = "0";
    private boolean promptShown = false;

    public MicrophoneFeature(SwPlayFragment fragment, PlayerManagePresenter controller) {
        super(fragment, controller);
    }

    public void resetPrompt() {
        promptShown = false;
    }


    /**
     * 加载麦克风设置
     */
    public void loadMicrophoneSettings(Context context) {
        microphonePermission = (String) CCSPUtil.get(context, "permission_pad_microphone", "0");
        microphonePermission = "1";
        // The per-user setting defaults to 0 (off) and the per-pad setting to 1, so a pad with
        // nothing stored follows the user setting.
        microphoneSetting = (int) CCSPUtil.get(context, "microphone" + fragment.dataHolder().userId, 0);
        microphonePadSetting = (int) CCSPUtil.get(context, "microphone" + fragment.dataHolder().userId + fragment.dataHolder().mPadCode, 1);
    }

    public void startRecordIfAllowed() {
        // Does nothing unless a microphone-on notice was seen while not controlling.
        if (!recordPending) {
            return;
        }
        // 麦克风设置均已开启且已授权
        if (microphoneSetting == 1 && microphonePadSetting == 1 && "1".equals(microphonePermission)) {
            AudioVideoRecordHelper.requestAudioRecord(fragment.getActivity(), fragment, player, fragment.dataHolder().mPadCode);
        } else if (!promptShown) {
            ToastHelper.show("请在星云的设置-权限管理中打开权限");
            promptShown = true;
        }
    }

    public void onMicrophoneStateChanged(int microphoneState, boolean isControl) {
        Rlog.d("AudioRecord", "麦克风通知状态:" + microphoneState + " isControl:" + isControl);
        if (!isControl) {
            Rlog.d("AudioRecord", "but not controlling, then return");
            recordPending = microphoneState == 1;
            return;
        }
        // While controlling, the notice is acted on at once, so any pending request is dropped;
        // states other than 0 and 1 do nothing.
        recordPending = false;
        if (microphoneState == 1) {
            AudioVideoRecordHelper.requestAudioRecord(fragment.getActivity(), fragment, player, fragment.dataHolder().mPadCode);
        } else if (microphoneState == 0) {
            AudioVideoRecordHelper.stopAudioRecord();
        }
    }
}
