/*
 * Hosts the authorization management list and decides where leaving it leads. The getStartIntent
 * overload without a flag leaves the extra absent, and onCreate reads that as false. When back is
 * true, the toolbar button and the hardware back key open the main screen and finish; otherwise
 * both call onBackPressed. The list itself lives in AuthorizationManageFragment.
 */
package com.bravavia.transaction.add.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.transaction.R;
import com.bravavia.transaction.add.view.impl.AuthorizationManageFragment;
import com.brivitor.libcommon.commonutil.ClickUtil;

/**
 * @作用: 授权管理
 */

public class AuthorizationManageActivity extends BaseLayoutActivity {
    public static final String BACK_STATE = "back";
    /**
     * Assigned in onCreate before any listener is registered, so the handlers never unbox a null
     * value.
     */
    private Boolean back;//false:返回上一页 true:返回至主页

    public static Intent getStartIntent(Context context) {
        Intent intent = new Intent(context, AuthorizationManageActivity.class);

        return intent;
    }


    /**
     * back must be non-null because putBoolean takes a primitive.
     */
    public static Intent getStartIntent(Context context, Boolean back) {
        Intent intent = new Intent(context, AuthorizationManageActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(BACK_STATE, back);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.base_activity_layout_a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the back listener is set, so the handlers see the value taken from the
        // intent.
        back = getIntent().getBooleanExtra(BACK_STATE, false);

        setUpToolBar(R.id.title, getResources().getString(R.string.transaction_authorization_manage));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                // Unlike AuthorizationInfoActivity, this path does not set
                // GlobalUtil.needRefreshPadList.
                if (back) {
                    GlobalJumpUtil.launchMain(mContext);
                    finish();
                } else {
                    onBackPressed();
                }
            }
        });
        setUpFragment(new AuthorizationManageFragment());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first down event of the back key is acted on; repeats from a held key and all
        // other keys just return false.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (back) {
                GlobalJumpUtil.launchMain(mContext);
                finish();
            } else {
                onBackPressed();
            }
            return false;
        }
        return false;

    }
}
