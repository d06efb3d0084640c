/*
 * Lists the accounts stored in the local database as swipeable rows. A tap logs in as that
 * account, a swipe-revealed button deletes it, and a separate row starts adding a new account.
 * loadUserList rebuilds every row from dbFetcher, which onCreate sets. A row tap passes the stored
 * name and the convertMD5 form of the stored password to the presenter, and isLoading blocks
 * further taps until onLoginSuccess, onLoginFailed or onReLoginRequired clears it. After a
 * success, the session is written to shared preferences and the database and loadControlDiscover
 * is requested; onControlItemUpdated and onDataUpdated both end in jumpToMain, which opens the
 * main screen and finishes this one.
 */
package com.bravavia.user.view.impl;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.billy.cc.core.component.CC;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gc.new_brivitor.NewPlayer;
import com.bravavia.basic.bean.ControlItemBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.db.DbFetcher;
import com.bravavia.basic.data.db.room.entity.UserEntity;
import com.bravavia.basic.global.GlobalDataHolder;
import com.bravavia.basic.helper.StringUtil;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.user.R;
import com.bravavia.user.component.LogoutNotifier;
import com.bravavia.user.activity.LoginNewUserActivity;
import com.bravavia.basic.bean.LoginBean;
import com.bravavia.user.config.UserSession;
import com.bravavia.user.dialog.LoadingDialog;
import com.bravavia.user.presenter.ModifyUserPresenter;
import com.bravavia.user.presenter.impl.ModifyUserPresenterImpl;
import com.bravavia.user.view.ModifyPasswordView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.commonutil.StringHelper;
import com.brivitor.libcommon.commonutil.TimeUtil;
import com.brivitor.libcommon.uiutil.widget.SwipeMenuLayout;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.List;

public class ModifyUserFragment extends BaseMvpFragment implements ModifyPasswordView {
    /**
     * Holds one inflated row per stored account; loadUserList empties and refills it.
     */
    @BindView(R.id.ll)
    LinearLayout mUserList;
    @BindView(R.id.add_ll)
    LinearLayout mAddNewUser;
    /**
     * True while a login request is outstanding. Each login outcome clears it, and inflateView
     * resets it.
     */
    private boolean isLoading = false;
    /**
     * Row tags are indexes into this list, so it is replaced only inside loadUserList, which also
     * rebuilds every row to match.
     */
    private List<UserEntity> userEntities;
    private LoadingDialog loadingDialog;
    /**
     * Saved by loginUser so that onLoginSuccess can persist them. password is already the
     * convertMD5 form of the database value.
     */
    private String username;
    private String password;
    private DbFetcher dbFetcher;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadUserList and the success callback both read dbFetcher, so it has to be set before
        // either runs.
        dbFetcher = DataManager.instance().dbFetcher();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_fragment_modify;
    }

    @Override
    protected void inflateView(View contentView) {
        initViews(contentView);
        // Cleared so that a rebuilt view accepts taps even if an earlier request never reported
        // back.
        isLoading = false;
        loadUserList();
        setAddNewUserListener();
    }

    private void loadUserList() {
        // Without this, calling loadUserList again after a delete would append a second copy of
        // every row.
        mUserList.removeAllViews();
        userEntities = dbFetcher.queryUserInfoFromDatabase(getActivity());
        Rlog.d("userDb", "initData size:" + userEntities.size());
        // 0 is the default when no login is saved. Otherwise the int is turned into a string so it
        // can be compared with getUserid's string value.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String id = "";
        if (userId != 0) {
            id = String.valueOf(userId);
        }
        for (int i = 0; i < userEntities.size(); i++) {
            final SwipeMenuLayout itemLayout = (SwipeMenuLayout) LayoutInflater.from(mContext).inflate(R.layout.user_item_switch, null);
            TextView nickName = itemLayout.findViewById(R.id.user_nick_name);
            TextView loginName = itemLayout.findViewById(R.id.user_login_name);
            RelativeLayout rightView = itemLayout.findViewById(R.id.right_view);
            SimpleDraweeView user_icon = itemLayout.findViewById(R.id.user_icon);
            ImageView is_onLine = itemLayout.findViewById(R.id.is_onLine);
            UserEntity userEntity = userEntities.get(i);
            // With no saved id, only the first row shows the online mark. Otherwise a row shows it
            // only when its user id equals the saved one; for example, a saved userId of 1024
            // marks only the row whose userid is "1024".
            if (TextUtils.isEmpty(id)) {
                if (i == 0) {
                    is_onLine.setVisibility(View.VISIBLE);
                } else {
                    is_onLine.setVisibility(View.GONE);
                }
            } else {
                if (userEntity.getUserid() != null && userEntity.getUserid().equals(id)) {
                    is_onLine.setVisibility(View.VISIBLE);
                } else {
                    is_onLine.setVisibility(View.GONE);
                }
            }

            String nicknames = userEntities.get(i).getNickname();
            // An empty nickname falls back to the username, so both text lines then show the
            // username.
            if (StringUtil.isEmpty(nicknames)) {
                loginName.setText(userEntities.get(i).getUsername());
                nickName.setText(userEntities.get(i).getUsername());
            } else {
                loginName.setText(userEntities.get(i).getUsername());
                nickName.setText(nicknames);
            }
            String picPath = userEntities.get(i).getIconurl();
            if (StringUtil.isEmpty(picPath)) {
                user_icon.setImageURI(Uri.parse("res://com.bravavia.app/" + R.drawable.basic_icon_avatar_login));
            } else {
                user_icon.setImageURI(Uri.parse(picPath));
            }
            mUserList.addView(itemLayout);
            // Both click handlers read this index back to find the entity, so it stays valid only
            // while userEntities keeps the order these rows were built in.
            itemLayout.setTag(i);
            rightView.setTag(i);

            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Rlog.e("mItemView", "mItemViewmItemViewmItemViewmItemViewmItemView");
                    int position = (int) v.getTag();
                    Rlog.e("mItemView", "position:" + position);
                    // Taps within 500 ms of the previous one are ignored.
                    if (ClickUtil.isFastDoubleClick(500)) {
                        Rlog.e("mItemView", "isFastDoubleClick:" + true);
                        return;
                    }
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingDialog();
                    }
                    // The dialog is shown for every tap that passes the debounce; only the request
                    // itself is skipped while isLoading is set.
                    loadingDialog.show(getFragmentManager(), "loadingDialog");
                    if (isLoading) {
                        return;
                    }
                    isLoading = true;
                    String name = userEntities.get(position).getUsername();
                    String pd = userEntities.get(position).getPassword();
                    // The stored password is passed through convertMD5 before it is sent.
                    // onLoginSuccess applies convertMD5 to this value again before writing it to
                    // the database.
                    pd = StringHelper.convertMD5(pd);
                    loginUser(name, pd);
                }
            });
            // The first row cannot be swiped, so its delete button cannot be reached.
            if (i == 0) {
                itemLayout.setSwipeEnable(false);
            } else {
                itemLayout.setSwipeEnable(true);
            }

            rightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    int position = (int) v.getTag();
                    itemLayout.smoothCloseMenu();
                    // The database row is deleted only when the entity has a user id, but the list
                    // is rebuilt either way. The rebuild also renumbers the tags of the remaining
                    // rows.
                    if (userEntities != null && userEntities.get(position) != null && userEntities.get(position).getUserid() != null) {
                        dbFetcher.deleteUserInfoFromDatabase(getActivity(), userEntities.get(position).getUserid());
                    }
                    loadUserList();
                }
            });
        }
    }

    private void setAddNewUserListener() {
        mAddNewUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                Rlog.d("xnSdk", "mAddNewUser2newLogin userId:" + (int) CCSPUtil.get(mContext, "userId", 0));
                // Broadcasts a logout before the login screen opens, so the current session is
                // ended first.
                LogoutNotifier.notifyLogout(mContext);
                launchActivity(LoginNewUserActivity.getStartIntent(mContext, true));
            }
        });
    }

    /**
     * The credentials are stored before the request goes out, so the success callback can read
     * them.
     */
    private void loginUser(String username, String password) {
        this.username = username;
        this.password = password;
        requestLogin(username, password);
    }

    private void requestLogin(String name, String pd) {
        ((ModifyUserPresenter) mPresenter).authCode(this, name, pd);
    }

    @Override
    public void onLoginFailed(String message) {
        // Dismisses the dialog only when it exists and is not hidden; a failure before any tap
        // skips this step.
        if (null != loadingDialog && !loadingDialog.isHidden()) {
            loadingDialog.dismiss();
        }
        isLoading = false;
        ToastHelper.show(message);
    }

    @Override
    public void onLoginSuccess(LoginBean loginBean) {
        CCSPUtil.put(mContext, "getUnreadCoupon", true);
        GlobalUtil.needGetBadge = true;
        if (null != loadingDialog && !loadingDialog.isHidden()) {
            loadingDialog.dismiss();
        }
        isLoading = false;
        // The value written to the database as the user's password is convertMD5 applied to the
        // field, which is itself already a convertMD5 result.
        String md5 = StringHelper.convertMD5(password);
        // The id is cast to int to match the int that loadUserList reads back under the "userId"
        // key.
        int userId = (int) (loginBean.getUserId());
        String session_id = loginBean.getSessionId();
        String access_token = loginBean.getAccessToken();
        String refresh_token = loginBean.getRefreshToken();
        // If the new account has no phone, the stored phone is set to an empty string so the
        // previous account's number does not remain.
        if (!TextUtils.isEmpty(loginBean.getMobilePhone())) {
            CCSPUtil.put(mContext, "userBindPhone", loginBean.getMobilePhone());
            UserSession.getInstance().setAccount(loginBean.getMobilePhone());
        } else {
            UserSession.getInstance().setAccount("");
            CCSPUtil.put(mContext, "userBindPhone", "");
        }
        UserSession.getInstance().setForceUpdate(false);
        //tao_game
        Rlog.e("tao_game", "loginOut modify user...");
        // Calls the WebViewComponent action through CC, with a purpose parameter for the logout
        // case.
        CC.obtainBuilder("WebViewComponent").setActionName("tao_game_fragment").setContext(mContext).addParam("purpose_name", "tao_game_login_out").build().call();
        dbFetcher.updateUseRloginTime(getActivity(), String.valueOf(userId), System.currentTimeMillis());
        NewPlayer.javaUpdateLoginData(userId, username, session_id);
        int loginTyp = loginBean.getIsFirstLogin();
        UserSession.getInstance().setLoginType(loginTyp);
        int isClosePictureByDay = loginBean.getIsClosePictureByDay();
        UserSession.getInstance().setChannel("1");
        //公共参数
        dbFetcher.updateUseRloginTime(getActivity(), String.valueOf(userId), System.currentTimeMillis());
        dbFetcher.updateUserPassword(getActivity(), String.valueOf(userId), md5);
        CCSPUtil.put(mContext, "is_apply", 1);
        CCSPUtil.put(mContext, "username", username);
        CCSPUtil.put(mContext, "password", password);
        CCSPUtil.put(mContext, "userId", userId);
        CCSPUtil.put(mContext, "session_id", session_id);
        CCSPUtil.put(mContext, "access_token", access_token);
        CCSPUtil.put(mContext, "refresh_token", refresh_token);
        //调用是否关闭所有图标
        CCSPUtil.put(mContext, "close_picture", isClosePictureByDay);
        CCSPUtil.put(mContext, "login_type", "0");
        CCSPUtil.put(mContext, "Auto_login", true);
        LogoutNotifier.notifyLogout(mContext);
        CCSPUtil.put(mContext, "PAD_ADS_NEED_SHOW" + userId, 1);
        GlobalUtil.needGetReceiveRedBean = true;
        // A stored value of 0 means this user has no recorded first login. If it is 0, or if its
        // date under TimeUtil.LongToDate differs from today's, the timestamp is reset to now and
        // ISFIRSTSHOWAD is set to 1. For example, a second login later on the same day changes
        // neither key, while the first login on the next day sets both again.
        long firstlogin = (long) CCSPUtil.get(mContext, "FIRSTLOGIN" + userId, (long) 0);
        if (firstlogin == 0) {
            CCSPUtil.put(mContext, "FIRSTLOGIN" + userId, System.currentTimeMillis());
            CCSPUtil.put(mContext, "ISFIRSTSHOWAD" + userId, 1);
        } else if (!TimeUtil.LongToDate(System.currentTimeMillis()).equals(TimeUtil.LongToDate(firstlogin))) {
            CCSPUtil.put(mContext, "FIRSTLOGIN" + userId, System.currentTimeMillis());
            CCSPUtil.put(mContext, "ISFIRSTSHOWAD" + userId, 1);
        }
        CCSharedData.setAppData("applyTasteStatus", loginBean.getApplyTasteStatus());
        CCSharedData.setAppData("applyTasteInfo", loginBean.getApplyTasteInfo());
        // loadControlDiscover is requested only when a presenter exists.
        if (null != mPresenter) {
            ((ModifyUserPresenter) mPresenter).loadControlDiscover();
        }
    }

    @Override
    public void onReLoginRequired(String message) {
        if (null != loadingDialog && !loadingDialog.isHidden()) {
            loadingDialog.dismiss();
        }
        isLoading = false;
        // Shows a message, opens the login screen with result code "-1", and finishes the host
        // activity if the fragment is still attached.
        ToastHelper.show("请重新登录！");
        GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
        if (getActivity() != null)
            finishActivity();
    }

    @Override
    public void onDataUpdated() {
        jumpToMain();
    }

    @Override
    public void onControlItemUpdated(ControlItemBean controlItemBean) {
        // Raises the main-item refresh flag and stores the new control data before leaving this
        // screen.
        GlobalUtil.needRefreshMainItem = true;
        CCSharedData.setControlDiscover(mContext, controlItemBean);
        jumpToMain();
    }

    /**
     * Sets the refresh flags that the main screen reads, then launches it. The host activity is
     * finished only while the fragment is attached, because getActivity can be null after detach.
     */
    private void jumpToMain() {
        GlobalUtil.needRefreshPadList = true;
        GlobalUtil.needRefreshPersonalInfo = true;
        GlobalUtil.needGetWenDaoTaskAward = true;
        GlobalUtil.needRefreshMessageList = true;
        GlobalDataHolder.instance().setNeedShowScreenAd(true);
        GlobalJumpUtil.launchMain(mContext);
        if (getActivity() != null)
            finishActivity();
    }

    /**
     * startLoad and endLoad do nothing; progress is shown through loadingDialog instead.
     */
    @Override
    public void startLoad() {
    }

    @Override
    public void endLoad() {
    }

    /**
     * This is the only place the presenter type is chosen; initPresenter delegates here.
     */
    protected ModifyUserPresenter createPresenter() {
        return new ModifyUserPresenterImpl();
    }

    private void initViews(View rootView) {
    }
}
