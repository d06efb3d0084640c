/*
 * Keeps the profile area on MainActivity in step with the login state. refreshUserInfo runs at
 * create, on resume while GlobalUtil.needRefreshPersonalInfo is set, and on each drawer opening.
 * When the user is logged out it resets the area to its sign-in prompts. When logged in it starts
 * the profile fetch in UserInfoModel and asks the activity for its web link and config codes. The
 * fetched UserInfo is stored in CCSharedData under "user_info" and read back from there to render
 * name, ID, level, bean count, wallet balance and avatar. Nickname and avatar URL are also written
 * to preferences and the local database.
 */
package com.bravavia.app.biz.presenter.reward;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;

import com.bravavia.app.R;
import com.bravavia.app.activity.MainActivity;
import com.bravavia.basic.bean.UserInfo;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.helper.pay.AmountUtils;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.SPUtils;

public class UserInfoPresenter extends BaseActBizPresenter {

    @Override
    protected BaseActBizModel getBizModel() {
        return createBizModel();
    }

    /**
     * Overridable factory; getBizModel returns whatever it builds.
     */
    protected UserInfoModel createBizModel() {
        return new UserInfoModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is registered before the first refresh, so every later drawer opening
        // repeats it.
        registerDrawerListener();
        refreshUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is only read here and not cleared, so every resume refreshes while it stays
        // set.
        if (GlobalUtil.needRefreshPersonalInfo) {
            refreshUserInfo();
        }
    }

    private void refreshUserInfo() {
        Rlog.d("userInfo", "getUserInfo----------");
        // The login test is repeated on every call, so a logout between drawer openings switches
        // the area back to its signed-out state.
        if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
            showLoggedOutState();
        } else {
            // The model requests remote data; real profile fields are applied in saveUserInfo.
            ((UserInfoModel) mModel).loadUserInfo();
            ((MainActivity) mHostActivity).getWebLink();
            ((MainActivity) mHostActivity).getConfigCodes();
        }
    }

    void saveUserInfo(UserInfo info) {
        // renderUserInfo reads the shared store rather than this argument, so what is shown is
        // whatever sits under "user_info" after this write.
        CCSharedData.setUserData("user_info", info);
        renderUserInfo();
    }

    private void renderUserInfo() {
        Object cachedObj = CCSharedData.getUserData("user_info");
        // A missing entry or any non-UserInfo value leaves the views untouched.
        UserInfo info = cachedObj instanceof UserInfo ? (UserInfo) cachedObj : null;
        if (info == null) return;
        ((MainActivity) mHostActivity).tvLogin.setText("退出登录");
        ((MainActivity) mHostActivity).ivPersonSwitcher.setImageResource(R.drawable.app_icon_person_loginout);

        renderBeanNum(info);
        // The stored id has default 0, so a missing id becomes "0". It keys the nickname and
        // avatar updates in the database.
        String userId = "" + CCSPUtil.get(mHostActivity, "userId", 0);
        renderUserId(info);
        renderNickname(info, userId);
        renderLevel(info);
        renderWalletBalance(info);
        renderAvatar(info, userId);
    }

    private void renderNickname(UserInfo info, String userId) {
        // The raw nickname, even an empty one, is stored before the fallback below runs.
        CCSPUtil.put(mHostActivity, "user_nickname", info.getNickName());
        if (TextUtils.isEmpty(info.getNickName())) {
            // With no nickname, the label falls back to the userId from SPUtils when logged out,
            // or to the stored username otherwise.
            if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                ((MainActivity) mHostActivity).tvUserName.setText("" + SPUtils.get(mHostActivity, "userId", 0));
            } else {
                ((MainActivity) mHostActivity).tvUserName.setText((String) SPUtils.get(mHostActivity, "username", ""));
            }
        } else {
            ((MainActivity) mHostActivity).tvUserName.setText(info.getNickName().trim());
            Rlog.d("personalCenter", "setData_NickName():" + info.getNickName().trim());
            // Only a non-empty nickname reaches the database, and it is trimmed first.
            DataManager.instance().dbFetcher().updateUserNickName(mHostActivity, userId, info.getNickName().trim());
        }
        ((MainActivity) mHostActivity).tvUserName.setEnabled(false);
    }

    private void renderLevel(UserInfo info) {
        ((MainActivity) mHostActivity).tvUserLevel.setText("LV" + info.getScoreGrade());
        ((MainActivity) mHostActivity).tvUserLevel.setVisibility(View.VISIBLE);
    }

    private void renderWalletBalance(UserInfo info) {
        ((MainActivity) mHostActivity).tvWalletBalance.setVisibility(View.VISIBLE);
        // A missing or empty amount shows "0.00元" without any parsing.
        if (!TextUtils.isEmpty(info.getWalletAccount())) {
            // Stays "-0.00" when the parse or conversion throws, so a failed conversion shows that
            // text with the yuan suffix.
            String walletAccount = "-0.00";
            try {
                // The amount must parse as a whole Long. A value such as "12.5", or one outside
                // Long range, throws and keeps "-0.00".
                Long wallet = Long.valueOf(info.getWalletAccount());
                walletAccount = AmountUtils.changeF2Y(wallet);
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            }
            // A converted result of exactly "0" shows as "0.00元". Any other result is shown as
            // returned with 元 appended.
            if ("0".equals(walletAccount)) {
                ((MainActivity) mHostActivity).tvWalletBalance.setText("0.00元");
            } else {
                ((MainActivity) mHostActivity).tvWalletBalance.setText(walletAccount + "元");
            }
        } else {
            ((MainActivity) mHostActivity).tvWalletBalance.setText("0.00元");
        }
    }

    private void renderAvatar(UserInfo info, String userId) {
        Rlog.d("userInfo", "设置头像:" + info.getImageUrl());
        // The URL is saved even when empty, so an empty preference marks a user without an avatar.
        CCSPUtil.put(mHostActivity, "user_avatar", info.getImageUrl());
        if (!TextUtils.isEmpty(info.getImageUrl())) {
            ((MainActivity) mHostActivity).userAvatarDrawer.setImageURI(Uri.parse(info.getImageUrl()));
            // The home avatar changes only when the activity's festival-icon call returns true;
            // the drawer avatar is set regardless.
            if (((MainActivity) mHostActivity).trySetFestivalUserIconLoggedIn()) {
                ((MainActivity) mHostActivity).userAvatarHome.setImageURI(Uri.parse(info.getImageUrl()));
            }
            // Only a non-empty URL is written to the database. The fallback branch leaves the
            // stored URL unchanged.
            DataManager.instance().dbFetcher().updateUserIconUrl(mHostActivity, userId, info.getImageUrl());
        } else {
            ((MainActivity) mHostActivity).userAvatarDrawer.setImageURI(Uri.parse("res://com.bravavia.app/2131231028"));
            if (((MainActivity) mHostActivity).trySetFestivalUserIconLoggedIn()) {
                ((MainActivity) mHostActivity).userAvatarHome.setImageURI(Uri.parse("res://com.bravavia.app/2131231028"));
            }
        }
    }

    private void renderUserId(UserInfo info) {
        ((MainActivity) mHostActivity).tvUserId.setText("ID: " + info.getExternalUserId());
        ((MainActivity) mHostActivity).tvUserId.setEnabled(false);
    }

    private void renderBeanNum(UserInfo info) {
        ((MainActivity) mHostActivity).tvBeanNum.setVisibility(View.VISIBLE);
        ((MainActivity) mHostActivity).tvBeanNum.setText(info.getRbcAmount() + "颗");
    }

    /**
     * Name and ID are re-enabled here, while renderNickname and renderUserId disable them. The two
     * fields can therefore take input only in the signed-out state.
     */
    private void showLoggedOutState() {
        ((MainActivity) mHostActivity).ivUserTag.setVisibility(View.GONE);
        if (((MainActivity) mHostActivity).trySetFestivalUserIconNotLogin()) {
            ((MainActivity) mHostActivity).userAvatarHome.setImageURI(Uri.parse("res://com.bravavia.app/2131231030"));
        }
        ((MainActivity) mHostActivity).resetCountArray();
        ((MainActivity) mHostActivity).rlPadRenewal.setVisibility(View.GONE);
        ((MainActivity) mHostActivity).userAvatarDrawer.setImageURI("");
        ((MainActivity) mHostActivity).tvLogin.setText("立即登录");
        ((MainActivity) mHostActivity).ivPersonSwitcher.setImageResource(R.drawable.app_icon_person_login);
        ((MainActivity) mHostActivity).tvBeanNum.setVisibility(View.GONE);
        ((MainActivity) mHostActivity).tvUserName.setText("点击登录");
        ((MainActivity) mHostActivity).tvUserName.setEnabled(true);
        ((MainActivity) mHostActivity).tvUserId.setText("体验更多精彩内容");
        ((MainActivity) mHostActivity).tvUserId.setEnabled(true);
        ((MainActivity) mHostActivity).tvUserLevel.setVisibility(View.GONE);
        ((MainActivity) mHostActivity).tvSignTask.setVisibility(View.GONE);
        ((MainActivity) mHostActivity).tvWalletBalance.setVisibility(View.GONE);
        ((MainActivity) mHostActivity).ivTagGift.setVisibility(View.GONE);
        ((MainActivity) mHostActivity).ivTagMessage.setVisibility(View.GONE);
        ((MainActivity) mHostActivity).userAvatarDrawer.setImageURI(Uri.parse("res://com.bravavia.app/2131231030"));
    }

    private void registerDrawerListener() {
        ((MainActivity) mHostActivity).drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                refreshUserInfo();
                // The "MainSidebar" statistics event is logged on every opening, after the refresh
                // has started.
                StatisticsHelper.statisticsStatInfo("MainSidebar", null);
            }
        });
    }
}
