/*
 * Shows an authorization guide image with a close button. On the first close ever, it forwards to
 * one of two authorization screens. One factory fills the intent with a device and flag, the other
 * with a grant list plus back and cancel-back flags. onCreate reads all extras, using 0 or false
 * where missing. The stored preference "first_come_author" decides whether to forward and is set
 * to false before forwarding, so later closes only finish the activity.
 */
package com.bravavia.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bravavia.basic.bean.GrantListBean;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.bizlibrary.uibase.activity.BaseActivity;
import com.bravavia.transaction.R;
import com.bravavia.transaction.add.activity.AuthorizationActivity;
import com.bravavia.transaction.add.activity.AuthorizationInfoActivity;
import com.brivitor.libcommon.commonutil.ClickUtil;

/**
 * @describe 设备授权的介绍
 */

public class PadAuthorGuideActivity extends BaseActivity {
    /**
     * Extra keys shared by the factories and onCreate. The "flag" key is written as a literal in
     * both places and must stay identical.
     */
    public static final String GRANT_LIST = "grantList";
    public static final String BACK_STATE = "back";
    public static final String PAD_TAG = "pad";
    public static final String CANCEL_BACK_STATE = "cancel_back";
    private PadBean pad;
    /**
     * 0 forwards to AuthorizationActivity with the device; any other value forwards to
     * AuthorizationInfoActivity with the grant list and both back flags.
     */
    private int flag;
    private GrantListBean grantListBean;
    private Boolean backState;
    private Boolean cancelBackState;
    @BindView(R.id.use_guide_close)
    TextView mUseGuideClose;
    @BindView(R.id.iv_guide)
    ImageView mUseGuideIV;

    /**
     * Puts no grant list or back flags, so onCreate reads null and false for those.
     */
    public static Intent getAuthorStartIntent(Context context, int flag, PadBean padBean) {
        Intent intent = new Intent(context, PadAuthorGuideActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PAD_TAG, padBean);
        bundle.putInt("flag", flag);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Puts no device, so pad is null in onCreate. The flag here must be non-zero for the grant
     * list to be used.
     */
    public static Intent getAuthorInfoStartIntent(Context context, int flag, GrantListBean grantListBean, boolean isBack, boolean isCancelBackKey) {
        Intent intent = new Intent(context, PadAuthorGuideActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(GRANT_LIST, grantListBean);
        bundle.putBoolean(BACK_STATE, isBack);
        bundle.putInt("flag", flag);
        bundle.putBoolean(CANCEL_BACK_STATE, isCancelBackKey);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_activity_pad_guide;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing flag defaults to 0 and so selects the device branch.
        flag = getIntent().getIntExtra("flag", 0);
        pad = (PadBean) getIntent().getSerializableExtra(PAD_TAG);
        grantListBean = (GrantListBean) getIntent().getSerializableExtra(GRANT_LIST);
        backState = getIntent().getBooleanExtra(BACK_STATE, false);
        cancelBackState = getIntent().getBooleanExtra(CANCEL_BACK_STATE, false);
        setUpViews();
    }

    private void setUpViews() {
        mUseGuideIV.setBackgroundResource(R.drawable.transaction_auth_use);

        mUseGuideClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps too close together are ignored entirely, including the finish below.
                if (ClickUtil.isFastDoubleClick()) return;

                // The default is true, so with nothing stored yet the close counts as the first
                // one and forwards.
                if ((boolean) CCSPUtil.get(mContext,
                        "first_come_author", true)) {
                    if (flag == 0) {
                        CCSPUtil.put(mContext,
                                "first_come_author", false);
                        startActivity(AuthorizationActivity.getStartIntent(getBaseContext(), pad));
                    } else {
                        CCSPUtil.put(mContext,
                                "first_come_author", false);
                        startActivity(AuthorizationInfoActivity.getStartIntent(getBaseContext(), grantListBean, backState, cancelBackState));
                    }
                }
                // Runs after every accepted tap, whether or not a screen was started.
                finish();
            }
        });
    }
}
