/*
 * Hosts the authorization flow for one pad. getStartIntent packs the PadBean as a serializable
 * extra, and onCreate reads it back, shows a help icon in the toolbar and hands the pad to
 * AuthorizationFragment. Taps on back and on the help icon reach onViewClicked, which either goes
 * back or opens the authorization guide for the same pad. Leaving through onBackPressed also hides
 * the soft keyboard.
 */
package com.bravavia.transaction.add.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.transaction.R;
import com.bravavia.transaction.R2;
import com.bravavia.transaction.add.view.impl.AuthorizationFragment;
import com.bravavia.transaction.purchase.activity.PadAuthorGuideActivity;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.sys.InputMethodUtil;

/**
 * @作用: 授权
 */

public class AuthorizationActivity extends BaseLayoutActivity {

    @BindView(R2.id.title)
    TextView mTitleView;
    @BindView(R2.id.custom_service)
    ImageView mIvFunction;
    @BindView(R2.id.back)
    View mBackButton;
    public static final String PAD_TAG = "pad";

    /**
     * Read from the intent in onCreate and passed both to the fragment and to the guide screen; it
     * is null if the intent lacked the extra.
     */
    private PadBean pad;

    public static Intent getStartIntent(Context context, PadBean pad) {
        Intent intent = new Intent(context, AuthorizationActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable(PAD_TAG, pad);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        // Replaces the base content layout; the title, back and custom_service views bound to this
        // activity are looked up in it.
        return R.layout.base_activity_layout_a;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setUpToolBar(R.id.title, getResources().getString(R.string.transaction_authorization));
        // This listener goes on the same back view that the @OnClick binding targets; a view keeps
        // only one click listener, so whichever is set last wins.
        mBackButton.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View view) {
                onBackPressed();
            }
        });
        mIvFunction.setImageResource(R.drawable.transaction_icon_guide_help);
        mIvFunction.setVisibility(View.VISIBLE);

        pad = (PadBean) getIntent().getSerializableExtra(PAD_TAG);

        setUpFragment(AuthorizationFragment.newInstance(pad));
    }

    @OnClick({R2.id.back, R2.id.custom_service})
    public void onViewClicked(View view) {
        // Fast repeated taps are dropped here as well as by the debouncing listener in the binding
        // class.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        int id = view.getId();
        if (id == R.id.back) {
            Rlog.d("AuthorizationActivity", "onBackPressed");
            onBackPressed();
        } else if (id == R.id.custom_service) {
            Rlog.d("AuthorizationActivity", "custom_service");
            // Passes 0 as the first int argument, where AuthorizationInfoActivity passes 1,
            // together with the pad read in onCreate.
            launchActivity(PadAuthorGuideActivity.getAuthorStartIntent(mContext, 0, pad));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The keyboard is hidden after the super call, on every back path that goes through this
        // method, including the toolbar back button.
        InputMethodUtil.hideActivitySoftInput(this);
    }


}
