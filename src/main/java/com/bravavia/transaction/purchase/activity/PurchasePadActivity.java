/*
 * Hosts the pad purchase screen as a PurchasePadFragmentCopy placed in fragmentContainer of a
 * layout with no title bar. The static factories put the page state, launch type, source, and the
 * optional pad name, code and level into extras under the public key constants, so a reader can
 * look them up by the same names.
 */
package com.bravavia.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bravavia.bizlibrary.uibase.activity.BaseActivity;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.view.impl.PurchasePadFragmentCopy;
import com.brivitor.libcommon.uiutil.FragmentUtil;

public class PurchasePadActivity extends BaseActivity {

    public static final String START_PARAM_FROM = "from";
    public static final String LAUNCH_TYPE = "launchType";
    public static final String PAGE_STATE = "page_state";
    public static final String PAD_NAME_TAG = "padName";
    public static final String PAD_CODE_TAG = "padCode";
    public static final String PAD_LEVEL_TAG = "padLevel";

    /**
     * The page state goes in as an int here and in the next overload, but as a String in the pad
     * overload, so whoever reads PAGE_STATE must use the getter that matches how the intent was
     * built.
     */
    public static Intent getStartIntent(Context context, @NonNull int pageStatePurchasePadFragment, String from) {
        Intent intent = new Intent(context, PurchasePadActivity.class);
        intent.putExtra(PAGE_STATE, pageStatePurchasePadFragment);
        intent.putExtra(START_PARAM_FROM, from);
        return intent;
    }

    public static Intent getStartIntent(Context context, String launchType, @NonNull int pageStatePurchasePadFragment, String from) {
        Intent intent = new Intent(context, PurchasePadActivity.class);
        intent.putExtra(PAGE_STATE, pageStatePurchasePadFragment);
        intent.putExtra(LAUNCH_TYPE, launchType);
        intent.putExtra(START_PARAM_FROM, from);
        return intent;
    }

    public static Intent getStartIntent(Context context, @NonNull String padName, @NonNull String padCode, @NonNull String padLevel
            , @NonNull String pageStatePurchasePadFragment, String from) {
        Intent intent = new Intent(context, PurchasePadActivity.class);
        intent.putExtra(PAD_NAME_TAG, padName);
        intent.putExtra(PAD_CODE_TAG, padCode);
        intent.putExtra(PAD_LEVEL_TAG, padLevel);
        intent.putExtra(PAGE_STATE, pageStatePurchasePadFragment);
        intent.putExtra(START_PARAM_FROM, from);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.basic_activity_base_notitle;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentUtil.setupActivityFragment(this, R.id.fragmentContainer, new PurchasePadFragmentCopy());
    }

    @Override
    public void onBackPressed() {
        // The exit animation is set first, and super is skipped when the activity is already
        // finishing so a back press is not handled twice.
        overridePendingTransition(0, R.anim.anim_transition_out);
        if (!isFinishing()) {
            super.onBackPressed();
        }
    }
}
