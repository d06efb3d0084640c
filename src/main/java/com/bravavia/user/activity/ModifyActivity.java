/*
 * Edits one of three things chosen by the type extra: the pad name, the user nickname, or, for
 * userName, the account-management screen. For the two name types a save button reads the trimmed
 * name from ModifyNickNameFragment, rejects empty or unchanged values, starts the fragment's
 * loading view and calls ModifyPresenter. The presenter reports back through the matching Success,
 * Fail and ErrorCode methods, which end loading, show a toast and either finish or stay open. A
 * failed pad rename asks RollPollingHelper for a base URL and resends the same name.
 */
package com.bravavia.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.http.NetworkInitor;
import com.bravavia.basic.helper.RollPollingHelper;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.user.R;
import com.bravavia.user.R2;
import com.bravavia.user.presenter.impl.ModifyNamePresenter;
import com.bravavia.user.presenter.ModifyPresenter;
import com.bravavia.user.view.SecurityView;
import com.bravavia.user.view.impl.ModifyNickNameFragment;
import com.bravavia.user.view.impl.ModifyUserFragment;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * description: 修改用户信息界面
 */

public class ModifyActivity extends BaseMvpActivity implements SecurityView {

    /**
     * Intent extra keys. MODIFY_TYPE must hold "padName", "nickName" or "userName" for a screen to
     * be set up.
     */
    public static final String MODIFY_TYPE = "type";
    public static final String NICK_NAME = "nick";
    public static final String PAD_CODE = "pad_code";
    private String modifyType;
    /**
     * Last pad name sent, kept so a retry after a base URL switch resends exactly the same value.
     */
    private String newPadName;
    private String padCode;
    private String nickName;
    private String newNickName;
    private ModifyNickNameFragment nickNameFragment;
    @BindView(R2.id.tv_function)
    TextView mSaveView;
    /**
     * Taken from the fragment on each save tap and then used by the result callbacks to end the
     * loading state.
     */
    private LoadingUtils loadingUtils;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }


    /**
     * Builds the launch intent. padCode is used only by the pad-name flow, and nickName by both
     * name flows.
     */
    public static Intent getStartIntent(Context context, String modifyType, String nickName, String padCode) {
        Intent intent = new Intent(context, ModifyActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        intent.putExtra(MODIFY_TYPE, modifyType);
        intent.putExtra(NICK_NAME, nickName);
        intent.putExtra(PAD_CODE, padCode);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_new_layout;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modifyType = getIntent().getStringExtra(MODIFY_TYPE);
        padCode = getIntent().getStringExtra(PAD_CODE);
        // A switch on a null String throws NullPointerException, so MODIFY_TYPE is required. An
        // unknown type matches no case and no fragment is added.
        switch (modifyType) {
            case "padName":
                mSaveView.setText("保存");
                mSaveView.setVisibility(View.VISIBLE);
                //修改小猫手机昵称
                nickName = getIntent().getStringExtra(NICK_NAME);
                nickNameFragment = new ModifyNickNameFragment();
                // The save handler, toolbar title and initial name are set only when an initial
                // name was passed; the fragment is shown either way.
                if (nickName != null) {
                    mSaveView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ClickUtil.isFastDoubleClick())
                                return;
                            //拿到fragment中的数据
                            newPadName = nickNameFragment.getNickName().trim();
                            loadingUtils = nickNameFragment.createLoadingUtils();
                            // Example: "  " trims to "" and is rejected here, while " Max "
                            // against a current "Max" trims to an equal string and is rejected by
                            // the next check.
                            if ("".equals(newPadName)) {
                                ToastHelper.show("修改昵称数据不能为空!");
                                return;
                            }
                            if (nickName.equals(newPadName)) {
                                ToastHelper.show("未修改昵称");
                                return;
                            }
                            // The button stays disabled until a pad callback re-enables it, so a
                            // second request cannot start while one is pending; the nickname flow
                            // does not disable it.
                            mSaveView.setClickable(false);
                            modifyPadName(newPadName);
                        }
                    });
                    setUpToolBar(R.id.title, "修改小貓手机名称");
                    nickNameFragment.setInitialNickName(nickName);
                    nickNameFragment.setNameType(true, modifyType);
                }
                setUpFragment(nickNameFragment);
                break;

            case "nickName":
                mSaveView.setText("完成");
                mSaveView.setVisibility(View.VISIBLE);
                //修改用户昵称
                nickName = getIntent().getStringExtra(NICK_NAME);
                nickNameFragment = new ModifyNickNameFragment();
                if (nickName != null) {
                    mSaveView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (ClickUtil.isFastDoubleClick())
                                return;
                            //拿到fragment中的数据
                            newNickName = nickNameFragment.getNickName().trim();
                            loadingUtils = nickNameFragment.createLoadingUtils();
                            if ("".equals(newNickName)) {
                                ToastHelper.show("修改昵称数据不能为空!");
                                return;
                            }
                            if (nickName.equals(newNickName)) {
                                ToastHelper.show("未修改昵称");
                                return;
                            }
                            modifyNickName(newNickName);
                        }
                    });
                    // An empty initial nickname gets the set-nickname title and setNameType(true);
                    // any other gets the edit-nickname title and false.
                    if ("".equals(nickName)) {
                        setUpToolBar(R.id.title, "设置昵称");
                        nickNameFragment.setNameType(true, modifyType);
                    } else {
                        setUpToolBar(R.id.title, "修改昵称");
                        nickNameFragment.setNameType(false, modifyType);
                    }
                    nickNameFragment.setInitialNickName(nickName);
                }
                setUpFragment(nickNameFragment);
                break;

            // mSaveView is left as the layout defines it here, with no text, visibility or
            // listener set.
            case "userName":
                setUpToolBar(R.id.title, "帐号管理");
                setUpFragment(new ModifyUserFragment());
                break;
        }
    }

    /**
     * mPresenter is cast to ModifyPresenter in modifyPadName and modifyNickName, so whatever this
     * returns must implement it.
     */
    protected ModifyPresenter createPresenter() {
        return new ModifyNamePresenter();
    }

    /**
     * 修改小貓手机名称
     */
    private void modifyPadName(String newPadName) {
        // Called both from the save tap and from a successful base URL switch in updatePadFail, so
        // loadingUtils must already have been set by a save tap.
        loadingUtils.starLoad("正在修改");
        ((ModifyPresenter) mPresenter).updatePadName(newPadName,padCode);
    }

    /**
     * 修改用户昵称
     */
    private void modifyNickName(String newNickName) {
        loadingUtils.starLoad("正在修改");
        ((ModifyPresenter) mPresenter).updateNickname(newNickName);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes the soft keyboard whenever the activity pauses.
        InputMethodUtil.hideActivitySoftInput(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mSaveView.setVisibility(View.GONE);
    }

    @Override
    public void startLoad() {

    }

    /**
     * 修改昵称接口回调
     */
    public void updateNickSuccess(String result) {
        // Sets needRefreshPersonalInfo and returns result code 7777, not RESULT_OK, so a caller
        // that checks for RESULT_OK will not see this success.
        ToastHelper.show(result);
        loadingUtils.successLoad();
        GlobalUtil.needRefreshPersonalInfo = true;
        InputMethodUtil.hideActivitySoftInput(this);
        setResult(7777);
        finish();
    }
    public void updateNickFail(String result) {
        // successLoad also ends the loading state on failure, and the activity stays open.
        loadingUtils.successLoad();
        ToastHelper.show(result);
    }

    public void updateNickErrorCode(JSONObject object) {
        // A timed-out session opens LoginActivity with "-1" and closes this screen. Any other
        // error shows resultInfo and passes resultCode to the update check.
        if (SessionUtil.isSessionTimeout(mContext, object)) {
            launchActivity(LoginActivity.getStartIntent(mContext, "-1"));
            finish();
        } else {
            ToastHelper.show(object.getString("resultInfo"));
            loadingUtils.successLoad();
            UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(object.getInteger("resultCode"));
        }
    }
    /**
     * 修改小貓手机名称接口回调
     */
    public void updatePadSuccess(String result) {
        // Unlike the nickname path, success here also launches the main screen for padCode and
        // flags the pad list for refresh before returning RESULT_OK.
        loadingUtils.successLoad();
        ToastHelper.show(result);
        InputMethodUtil.hideActivitySoftInput(this);
        GlobalUtil.needRefreshPadList = true;
        GlobalJumpUtil.launchMain(mContext,padCode,true);
        setResult(RESULT_OK);
        mSaveView.setClickable(true);
        finish();
    }

    public void updatePadFail(String result) {
        // RollPollingHelper reports either a base URL or a failure. With a URL, it is stored and
        // newPadName is resent while the button stays disabled. With a failure, loading ends, an
        // error toast shows and the button is re-enabled.
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String baseUrl) {
                NetworkInitor.setBaseUrl(mContext,baseUrl);
                modifyPadName(newPadName);
            }
        }, new RollPollingHelper.OnFailureListener() {
            @Override
            public void onFailure(String errorMessage) {
                loadingUtils.successLoad();
                ToastHelper.show("网络异常，修改失败");
                mSaveView.setClickable(true);
            }
        });
    }

    public void updatePadErrorCode(JSONObject object) {
        // Loading ends and the button is re-enabled before the session check, so both happen
        // whether or not the screen closes.
        loadingUtils.successLoad();
        mSaveView.setClickable(true);
        if (SessionUtil.isSessionTimeout(mContext, object)) {
            launchActivity(LoginActivity.getStartIntent(mContext, "-1"));
            finish();
        } else {
            ToastHelper.show(object.getString("resultInfo"));
            UpdateApkUtil.getInstance(getSupportFragmentManager()).isNeedUpdata(object.getInteger("resultCode"));
        }
    }

    @Override
    public void endLoad() {

    }
}
