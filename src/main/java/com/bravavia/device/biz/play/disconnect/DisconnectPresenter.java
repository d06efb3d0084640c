package com.bravavia.device.biz.play.disconnect;

import com.bravavia.device.biz.play.exittip.ExitCountdownPresenter;
import com.brivitor.libcommon.commonutil.Rlog;

/**
 * The pad dropped the session because the user did nothing for a long time (control result
 * 196614): the stream is stopped, without stopping the SDK, and the exit tip offers "continue"
 * (reconnect) or closes the page when its 10 s countdown runs out.
 */
public class DisconnectPresenter extends ExitCountdownPresenter {

    public void onDisconnectedByNoAction() {
        // Nothing is done once the host page is gone.
        if (!isHostSurvival()) {
            return;
        }
        Rlog.d("EventCode", "disconnected_by_no_action");
        // The stream stops before the countdown starts, so no picture runs behind the tip.
        mHostFragment.stopPlay(false);
        startCountdown();
    }
}
