/*
 * Callbacks that let main-screen code ask its host to update buttons, refresh lists, show tips or
 * open service.
 */
package com.bravavia.basic.listener;

public interface MainUpdateBtnInfoCallback {
    void getFestivalIconInfo();
    void padListRefresh();
    void showOrHideRenewalBtn(boolean showGo, String vipBtnMsg, boolean show, boolean isEligibleUser);
    void setManageBtnCloseState(boolean isClose);
    void hideGameRedDot();
    void showVideoRewardTip(int type);
    void jump2Service();
}
