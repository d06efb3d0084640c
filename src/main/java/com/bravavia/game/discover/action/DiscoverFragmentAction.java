/*
 * Handles discover-fragment requests, choosing the work by the "purpose_name" parameter. One
 * purpose creates a GameFragment, returns it as the result and keeps it. The others pass red-dot,
 * download-count and logout events to the fragment that was kept. Every path returns false.
 */
package com.bravavia.game.discover.action;

import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CC;
import com.bravavia.basic.listener.MainUpdateBtnInfoCallback;
import com.bravavia.game.view.impl.GameFragment;
import com.brivitor.libcommon.commonutil.Rlog;

//发现
public class DiscoverFragmentAction implements ActionHandler{

    /**
     * Holds the most recently created fragment. Each get_discover_fragment call replaces it, so
     * later events reach only the newest one. While it is null, events are skipped but still
     * acknowledged where a reply is sent.
     */
    private GameFragment fragment;

    @Override
    public boolean handle(CC cc) {
        String purposeName = cc.getParamItem("purpose_name");
        // A missing or empty purpose returns without sending any result.
        if (TextUtils.isEmpty(purposeName)) {
            return false;
        }

        switch (purposeName) {
            case "get_discover_fragment":
                MainUpdateBtnInfoCallback callBack = cc.getParamItem("mainCallBack");

                fragment = new GameFragment();
                Rlog.d("gameFragment","new GameFragment();");
                fragment.setMainCallback(callBack);
                CCResult ccResult = CCResult.success("key_get_game_fragment_result", fragment);
                CC.sendCCResult(cc.getCallId(), ccResult);
                return false;
            case "set_red_dot":
                if (null != fragment) {
                    // Passed through as given; it is null if the caller left out the parameter.
                    Integer visible = cc.getParamItem("visible");
                    fragment.setWelfareTabRedDot(visible,false);
                }
                replySuccess(cc);
                break;
            case "update_download_count":
                if (null != fragment) {
                    fragment.showDownloadingCount(true);
                }
                replySuccess(cc);
                break;
            // Logout sends no result, unlike the two cases above, and neither does an unrecognised
            // purpose.
            case  "on_user_logout":
                if (null != fragment) {
                    fragment.cancelRequests();
                }
                break;
        }
        return false;
    }

    private void replySuccess(CC cc) {
        CCResult ccResult = CCResult.success();
        CC.sendCCResult(cc.getCallId(), ccResult);
    }

    @Override
    public String getActionName() {
        return "discover_fragment";
    }
}
