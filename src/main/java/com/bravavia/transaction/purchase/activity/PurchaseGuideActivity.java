/*
 * Chooses between buying a new pad and renewing one before opening PurchasePadActivity. Pad counts
 * stored through CCSPUtil drive the choice: a user with no pads skips this screen and goes
 * straight to the purchase page. Anyone else sees a purchase entry and a renewal entry, and the
 * renewal entry takes clicks only when renewable pads exist. Both entries pass on the caller's
 * "launchType" and the "from" source with request code 2, using page state 0 for purchase and 1
 * for renewal.
 */
package com.bravavia.transaction.purchase.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.bizlibrary.uibase.activity.BaseLayoutActivity;
import com.bravavia.transaction.R;
import com.brivitor.libcommon.commonutil.ClickUtil;

public class PurchaseGuideActivity extends BaseLayoutActivity {

    private TextView renewalTextView;
    private TextView renewalDescView;
    private ViewGroup purchaseLayout;
    private ViewGroup renewalLayout;
    /**
     * Reassigned from the "from" extra in onCreate, so it becomes null when that extra is absent.
     */
    private String fromSource = "";

    public static Intent getStartIntent(Context context, String fromSource) {
        Intent intent = new Intent(context, PurchaseGuideActivity.class);
        intent.putExtra("from", fromSource);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_activity_purchase_guide);
        setUpToolBar(R.id.title, getResources().getString(R.string.transaction_confirm_purchase));
        purchaseLayout = findViewById(R.id.ll_purchase);
        renewalLayout = findViewById(R.id.ll_renewal);
        renewalTextView = findViewById(R.id.tv_renewal);
        renewalDescView = findViewById(R.id.tv_renewal_des);

        // Read with 0 as the default, so a user with no stored count is treated as having no pads.
        int userPadNums = (int) CCSPUtil.get(mContext, "userPadNum", 0);
        final int pageState = 0;
        String launch = getIntent().getStringExtra("launchType");
        fromSource = getIntent().getStringExtra("from");
        if (userPadNums == 0) {
            launchActivityForResult(PurchasePadActivity.getStartIntent(mContext, launch, pageState, fromSource), 2);
            finish();
        }

        int userRenewalPadNums = (int) CCSPUtil.get(mContext, "userRenewalPadNum", 0);
        // The renewal entry gets a listener only when there is a pad to renew; otherwise it has
        // none, and its texts are greyed out to look disabled.
        if (userRenewalPadNums > 0) {
            renewalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastDoubleClick()) {
                        return;
                    }
                    String launch = getIntent().getStringExtra("launchType");
                    launchActivityForResult(PurchasePadActivity.getStartIntent(mContext, launch, 1, fromSource), 2);
                }
            });
        } else {
            renewalTextView.setTextColor(getResources().getColor(R.color.basic_text_describe_general));
            renewalDescView.setTextColor(getResources().getColor(R.color.basic_text_describe_general));
        }

        purchaseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                String launch = getIntent().getStringExtra("launchType");
                launchActivityForResult(PurchasePadActivity.getStartIntent(mContext, launch, pageState, fromSource), 2);
            }
        });
    }
}
