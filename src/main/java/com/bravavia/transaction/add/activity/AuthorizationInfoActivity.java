/*
 * Shows the details of one grant and decides where back navigation leads. getStartIntent packs the
 * GrantListBean and two flags. If the grant is missing, onCreate shows a toast and finishes at
 * once; otherwise it reads the flags, wires the toolbar back and help icons, and picks one of two
 * detail fragments by grant mode. The back flag steers both the toolbar button and the hardware
 * back key: when it is true they open the main screen, set the pad-list refresh flag and finish,
 * and when it is false they call onBackPressed. cancelBack is only passed on to the fragment and
 * the guide screen.
 */
package com.bravavia.transaction.add.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.bravavia.basic.bean.GrantListBean;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.transaction.R;
import com.bravavia.transaction.add.view.impl.AccountAuthorizationDetailsFragment;
import com.bravavia.transaction.add.view.impl.AuthorizationDetailsFragment;
import com.bravavia.transaction.purchase.activity.PadAuthorGuideActivity;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * @作用: 授权信息详情
 */

public class AuthorizationInfoActivity extends BaseLayoutActivity {

    public static final String GRANT_LIST = "grantList";
    public static final String BACK_STATE = "back";
    public static final String CANCEL_BACK_STATE = "cancel_back";

    /**
     * Non-null once onCreate passes its null check, which the listeners and fragment setup below
     * rely on.
     */
    private GrantListBean grantList;
    private Boolean back;//false:返回上一页 true:返回至主页
    private Boolean cancelBack;//传给详情页面的返回参数

    /**
     * Both Boolean arguments are unboxed by putBoolean, so each must be non-null.
     */
    public static Intent getStartIntent(Context context, GrantListBean grantList, Boolean back, Boolean cancelBack) {
        Intent intent = new Intent(context, AuthorizationInfoActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable(GRANT_LIST, grantList);
        bundle.putBoolean(BACK_STATE, back);
        bundle.putBoolean(CANCEL_BACK_STATE, cancelBack);

        intent.putExtras(bundle);
        return intent;
    }

    /**
     * The shell with the toolbar's help icon (custom_service), as the other grant screens use.
     */
    @Override
    protected int getContentLayoutId() {
        return R.layout.base_activity_layout_a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, "授权信息");
        grantList = (GrantListBean) getIntent().getSerializableExtra(GRANT_LIST);
        // Because this check comes before the listeners and fragment are set up, nothing below
        // runs for a missing grant; the return stops onCreate right after finish().
        if (grantList == null) {
            ToastHelper.show("授权信息为空");
            finish();
            return;
        }


        // Absent flags default to false, so a start without them behaves like an ordinary back.
        back = getIntent().getBooleanExtra(BACK_STATE, false);
        cancelBack = getIntent().getBooleanExtra(CANCEL_BACK_STATE, false);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (back) {
                    GlobalJumpUtil.launchMain(mContext);
                    // Sets the shared GlobalUtil.needRefreshPadList flag before finishing, as the
                    // key handler below also does.
                    GlobalUtil.needRefreshPadList = true;
                    finish();
                } else {
                    onBackPressed();
                }
            }
        });


        ImageView ivFunction = (ImageView) findViewById(R.id.custom_service);
        ivFunction.setImageResource(R.drawable.transaction_guide_help);
        ivFunction.setVisibility(View.VISIBLE);
        ivFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Passes 1 as the first int argument, where AuthorizationActivity passes 0, and
                // forwards the grant and both flags.
                launchActivity(PadAuthorGuideActivity.getAuthorInfoStartIntent(mContext, 1, grantList, back, cancelBack));
            }
        });

        // 授权方式为"2"时显示授权详情，否则显示账号授权详情
        if (grantList.getGrantBean() != null && "2".equals(grantList.getGrantBean().getmGrantMode())) {
            setUpFragment(AuthorizationDetailsFragment.newInstance(grantList, cancelBack));
        } else {
            // Reached both when the mode is anything other than "2" and when the grant bean is
            // null.
            setUpFragment(AccountAuthorizationDetailsFragment.newInstance(grantList, cancelBack));
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down event is handled; repeats from a held key skip the block.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (back) {
                GlobalJumpUtil.launchMain(mContext);
                GlobalUtil.needRefreshPadList = true;
                finish();
            } else {
                onBackPressed();
            }
            // Both branches return false, and all other keys also return false without calling
            // super.onKeyDown.
            return false;
        }
        return false;

    }
}
