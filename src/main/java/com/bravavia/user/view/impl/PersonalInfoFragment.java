/*
 * Shows the signed-in user's profile (avatar, nickname, email, phone) and sends taps on its rows
 * to the editing screens. Loading starts in inflateView, which asks the presenter for user info.
 * The presenter answers through getUserInfoSuccess, getUserInfoFail or getUserInfoLoginOut. A
 * success stores the UserInfo in userInfo and renders it, and most row handlers refuse to act
 * until that field is set. A failure hands off to RollPollingHelper, whose success callback
 * switches the network base URL and repeats the same load. The avatar and progress setters are
 * public and skip their update once unbinding has cleared the views.
 */
package com.bravavia.user.view.impl;

import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.basic.bean.UserInfo;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.data.http.NetworkInitor;
import com.bravavia.basic.helper.RollPollingHelper;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.user.R;
import com.bravavia.user.R2;
import com.bravavia.user.activity.BindEmailActivity;
import com.bravavia.user.activity.BindPhoneActivity;
import com.bravavia.user.activity.ChangePasswordActivity;
import com.bravavia.user.activity.LoginActivity;
import com.bravavia.user.activity.ModifyActivity;
import com.bravavia.user.activity.PersonalDataActivity;
import com.bravavia.user.activity.PersonalInfoActivity;
import com.bravavia.user.config.UserSession;
import com.bravavia.user.presenter.UserInfoContract;
import com.bravavia.user.presenter.impl.UserInfoPresenterImpl;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 *  作用：PersonalInfoActivity页面中的PersonalInfoFragment
 *
 */

public class PersonalInfoFragment extends BaseMvpFragment implements UserInfoContract.UserInfoView {

    /**
     * View fields are filled by PersonalInfoFragment_ViewBinding and reset to null by its unbind,
     * which is why the public setters check them for null first.
     */
    @BindView(R2.id.icon_portrait)
    SimpleDraweeView mImageView;
    @BindView(R2.id.nick_name)
    TextView mNickName;
    @BindView(R2.id.user_nick_name)
    LinearLayout userNickNameItem;
    @BindView(R2.id.user_personal_data)
    LinearLayout userPersonalDataItem;
    @BindView(R2.id.user_email_num)
    TextView mUserEmail;
    @BindView(R2.id.user_email)
    LinearLayout userEmailItem;
    @BindView(R2.id.change_password)
    LinearLayout userChangePwItem;
    @BindView(R2.id.user_manage)
    LinearLayout userAccoutNameItem;
    @BindView(R2.id.progress)
    ProgressBar mProgressBar;
    @BindView(R2.id.tv_phone)
    TextView tvPhone;

    private BasicDialog selectDialog;
    /**
     * Latest profile from the presenter; it stays null until the first successful load, and until
     * then the row handlers show the load-failure toast.
     */
    private UserInfo userInfo;
    public static final int REQUEST_CODE_BIND_EMAIL = 1;//绑定邮箱的requestCode
    public static final int REQUEST_CODE_BIND_PHONE = 2;//绑定手机的requestCode
    public static final int REQUEST_CODE_MODIFY_PASSWORD = 3;//修改密码的requestCode

    @Override
    protected AbsPresenter initPresenter() {
        // The base class asks for its presenter here. Going through createPresenter lets a
        // subclass supply a different one, but getAccountBalance casts whatever comes back to
        // UserInfoContract.UserInfoPresenter.
        return createPresenter();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.user_fragment_personal_info;
    }

    @Override
    protected void inflateView(View layoutView) {
        // Starts the profile load as soon as the layout is inflated; the views are filled later,
        // when the presenter reports success.
        getAccountBalance();
    }

    protected UserInfoContract.UserInfoPresenter createPresenter() {
        return new UserInfoPresenterImpl();
    }

    /**
     * Renders userInfo into the views, so it must only run after userInfo has been assigned, as
     * getUserInfoSuccess does.
     */
    private void showUserInfo() {
        // The nickname falls back first to the session account, then to a prompt in the tag color;
        // for example, "  Amy " shows "Amy", while a blank nickname with account "abc" shows
        // "abc".
        if (userInfo.getNickName() == null || "".equals(userInfo.getNickName().trim())) {
            if (UserSession.getInstance().getAccount() == null || "".equals(UserSession.getInstance().getAccount().trim())) {
                mNickName.setText("点击设置");
                mNickName.setTextColor(getResources().getColor(R.color.basic_brivitor_text_tag));
            } else {
                mNickName.setText(UserSession.getInstance().getAccount());
                mNickName.setTextColor(getResources().getColor(R.color.user_personal_info_text));
            }
        } else {
            mNickName.setText(userInfo.getNickName().trim());
            mNickName.setTextColor(getResources().getColor(R.color.user_personal_info_text));
        }
        // A null or blank email shows the not-bound placeholder in the tag color; otherwise the
        // email is shown untrimmed.
        if (userInfo.getUserEmail() == null || "".equals(userInfo.getUserEmail().trim())) {
            mUserEmail.setTextColor(getResources().getColor(R.color.basic_brivitor_text_tag));
            mUserEmail.setText("尚未绑定");
        } else {
            mUserEmail.setText(userInfo.getUserEmail());
            mUserEmail.setTextColor(getResources().getColor(R.color.user_personal_info_text));
        }
        // The phone row reads the session account, not userInfo, so it shows whatever UserSession
        // holds at render time.
        if (UserSession.getInstance().getAccount() == null || "".equals(UserSession.getInstance().getAccount().trim())) {
            tvPhone.setText("尚未绑定");
            tvPhone.setTextColor(getResources().getColor(R.color.basic_brivitor_text_tag));
        } else {
            tvPhone.setText(UserSession.getInstance().getAccount());
            tvPhone.setTextColor(getResources().getColor(R.color.user_personal_info_text));
        }

        // A null image URL becomes a null Uri instead of being parsed.
        String decodeUrl = userInfo.getImageUrl();
        mImageView.setImageURI(decodeUrl == null ? null : Uri.parse(decodeUrl));
        mProgressBar.setVisibility(View.GONE);
        // The account-management row is hidden while the session reports a forced update.
        if (UserSession.getInstance().isForceUpdate()){
            userAccoutNameItem.setVisibility(View.GONE);
        }else {
            userAccoutNameItem.setVisibility(View.VISIBLE);
        }
        // Caches the avatar URL (possibly null) and the trimmed nickname (empty string when null)
        // in preferences under fixed keys.
        CCSPUtil.put(mContext, "user_avatar", decodeUrl);
        CCSPUtil.put(mContext, "user_nickname", userInfo.getNickName() == null ? "" : userInfo.getNickName().trim());

    }

    @OnClick({R2.id.icon_portrait, R2.id.user_nick_name, R2.id.user_personal_data, R2.id.change_password,
            R2.id.user_email, R2.id.user_phone, R2.id.user_manage})
    public void onViewClicked(View view) {
        // Drops rapid repeat taps before any branch runs, on top of the debouncing done by the
        // binding listener.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.icon_portrait) {
            // Opens the picker only while this fragment holds no dialog of its own; the cast
            // requires the host activity to be PersonalInfoActivity.
            if (selectDialog == null) {

                if (getActivity() != null) {
                    ((PersonalInfoActivity) getActivity()).showSelectDialog();
                }
            }

        }
        //昵称
        else if (i == R.id.user_nick_name) {
            // Rows that edit profile data need a loaded profile; without one they show the failure
            // toast and do nothing.
            if (userInfo == null) {
                ToastHelper.show(getResources().getString(R.string.user_manage_info_fail));
                return;
            }
            if (getActivity() != null) {
                // Started from the activity, so the result reaches the activity's onActivityResult
                // under PERSONINFO_REQEST_CODE_MODIFY; the trimmed nickname, or "" when it is
                // null, is passed as the starting value.
                getActivity().startActivityForResult(ModifyActivity.getStartIntent(mContext, "nickName",
                        userInfo.getNickName() == null ? "" : userInfo.getNickName().trim(), null), PersonalInfoActivity.PERSONINFO_REQEST_CODE_MODIFY);
            } else {
                ToastHelper.show(getResources().getString(R.string.user_manage_info_fail));
                return;
            }

        }
        //个人信息
        else if (i == R.id.user_personal_data) {
            if (userInfo == null) {
                ToastHelper.show(getResources().getString(R.string.user_manage_info_fail));
                return;
            }
            launchActivity(PersonalDataActivity.getStartIntent(mContext));
        }
        // 修改登录密码
        else if (i == R.id.change_password) {
            if (userInfo == null) {
                ToastHelper.show(getResources().getString(R.string.user_manage_info_fail));
                return;
            }

            if (getActivity() == null) {
                ToastHelper.show(getResources().getString(R.string.user_manage_info_fail));
                return;
            }
            // Changing the password needs a bound phone account. With none, the user is told so
            // and sent to phone binding with no result expected; otherwise the password screen is
            // started for REQUEST_CODE_MODIFY_PASSWORD.
            if (UserSession.getInstance().getAccount() == null || UserSession.getInstance().getAccount().isEmpty()) {
                ToastHelper.show("需要先绑定手机号");
                launchActivity(BindPhoneActivity.createIntent(mContext));
            } else
                launchActivityForResult(ChangePasswordActivity.createIntent(mContext), REQUEST_CODE_MODIFY_PASSWORD);

        }
        //绑定邮箱
        else if (i == R.id.user_email) {
            if (userInfo == null) {
                ToastHelper.show(getResources().getString(R.string.user_manage_info_fail));
                return;
            }
            // Passes the current email, possibly null; the result comes back under
            // REQUEST_CODE_BIND_EMAIL.
            launchActivityForResult(BindEmailActivity.createIntent(getActivity(), userInfo.getUserEmail()), REQUEST_CODE_BIND_EMAIL);
        } else if (i == R.id.user_phone) {
            // The phone row does nothing once an account is bound, and unlike the other rows it
            // does not require userInfo.
            if (UserSession.getInstance().getAccount() != null && !UserSession.getInstance().getAccount().isEmpty()) return;
            // Started through the activity, so the REQUEST_CODE_BIND_PHONE result is delivered to
            // the activity, not to this fragment.
            if (getActivity() != null)
                getActivity().startActivityForResult(BindPhoneActivity.createIntent(mContext), REQUEST_CODE_BIND_PHONE);
        }
        //账号管理

        else if (i == R.id.user_manage) {
            if (userInfo == null) {
                ToastHelper.show(getResources().getString(R.string.user_manage_info_fail));
                return;
            }
            // Opens the modify screen in "userName" mode with no starting value, as a plain
            // launch.
            launchActivity(ModifyActivity.getStartIntent(mContext, "userName", null, null));
        }


    }

    /**
     * Skips the update once unbind has cleared the view.
     */
    public void setCircleImageView(Uri uri) {
        if (mImageView != null)
            mImageView.setImageURI(uri);
    }

    /**
     * Both progress setters leave the bar alone once unbind has nulled it.
     */
    public void setProgressBarVisible() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.VISIBLE);
    }

    public void setProgressBarGone() {
        if (mProgressBar != null)
            mProgressBar.setVisibility(View.GONE);
    }

    public void setBindPhone() {
        // Reads the bound phone from shared user data rather than from the session; a missing
        // value clears the text.
        String phone = (String) CCSharedData.getUserData("user_bind_phone");
        tvPhone.setText(phone == null ? "" : phone);
    }

    @Override
    protected String getUmengStatisticsName() {
        // Uses the runtime class name, so a subclass reports under its own name.
        return this.getClass().getName();
    }



    /**
     * Despite its name, this starts the user-info load. It does nothing when no presenter exists,
     * and the cast relies on the presenter coming from createPresenter.
     */
    public void getAccountBalance() {
        if (mPresenter != null) {
            ((UserInfoContract.UserInfoPresenter) mPresenter).loadUserInfo();
        }
    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        // Stores the profile before rendering, because showUserInfo and the click handlers both
        // read the field.
        this.userInfo = userInfo;
        showUserInfo();
    }


    @Override
    public void getUserInfoFail(final String message) {

        // If the helper finds a base URL, it is saved and the load repeated, and a further failure
        // comes back here. If the helper fails, the bar is hidden and the presenter's original
        // message is shown, not the helper's.
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String baseUrl) {
                NetworkInitor.setBaseUrl(mContext, baseUrl);
                getAccountBalance();
            }
        }, new RollPollingHelper.OnFailureListener() {
            @Override
            public void onFailure(String errorMessage) {
                if (mProgressBar != null)
                    mProgressBar.setVisibility(View.GONE);
                if (mContext != null) {
                    ToastHelper.show(message);
                }
            }
        });
    }

    @Override
    public void getUserInfoLoginOut(String message) {
        // On logout the message is shown, login is opened with "-1" and the host activity is
        // finished; nothing happens while the fragment has no activity.
        if(mActivity!=null){
            ToastHelper.show(message);
            launchActivity(LoginActivity.getStartIntent(mActivity,"-1"));
            super.finishActivity();
        }

    }


}
