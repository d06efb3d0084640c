/*
 * Shows a task-reward popup with a background image loaded from a URL and the awarded time,
 * written in hours or converted to days. The hours and image URL come from a bundle built by
 * getArgumentsBundle and read in initOrRestoreState, and inflateView dismisses at once when either
 * is missing. The two buttons report to an optional AwardClickListener, and the close button also
 * saves a per-user flag. A static flag shared by all instances is cleared in show and set again in
 * dismiss and onDismiss, so other code can check whether this popup is up.
 */
package com.bravavia.app.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.app.R;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 功能    : 任务奖励Dialog
 */
public class GameTaskAwardDialog extends BaseDialog {

    @BindView(R.id.dialog_award_close)
    ImageView mIvDialogClose;
    @BindView(R.id.award_bottom_btn)
    ImageView mAwardBottomBtn;
    @BindView(R.id.award_time_item)
    TextView mAwardTimeItem;
    @BindView(R.id.iv_award_dialog_bg)
    SimpleDraweeView mIvAwardDialogBg;

    /**
     * Shared by every instance: false from show until either dismiss path runs.
     */
    public static boolean canEventImageDialogShow = true;

    AwardClickListener awardListener;
    /**
     * Holds its default until initOrRestoreState fills it; 0 hours counts as no reward.
     */
    double awardHours = 0.0;
    String picUrl;
    public static final String AWARD_TIME_TAG = "award_time";
    public static final String AWARD_PIC_URL = "pic_url";

    /**
     * Builds the bundle that initOrRestoreState reads back under the two keys below.
     */
    public Bundle getArgumentsBundle(@Nullable double timeNum, @Nullable String picUrl) {
        Bundle bundle = new Bundle();
        bundle.putDouble(AWARD_TIME_TAG, timeNum);
        bundle.putString(AWARD_PIC_URL, picUrl);
        return bundle;
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A zero or negative time or an empty URL means there is nothing to show, so the dialog
        // closes and the views are left unset.
        if (awardHours <= 0 || TextUtils.isEmpty(picUrl)) {
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            return;
        }
        mIvAwardDialogBg.setImageURI(Uri.parse(picUrl));

        // Fallback text, kept if the formatting below throws.
        String formatHours = awardHours + "小时";

        try {
            // Above 2 hours the value becomes days, cut down rather than rounded to one decimal.
            // 36 hours gives 1.5, 3 hours gives 0.125 shown as 0.1, and 50 hours gives 2.083 shown
            // as 2. The decimal mark follows the device's default locale.
            if (awardHours > 2) {
                double awardDay = awardHours / 24;
                DecimalFormat dec = new DecimalFormat();
                dec.setMaximumFractionDigits(1);
                dec.setGroupingSize(0);
                dec.setRoundingMode(RoundingMode.FLOOR);
                formatHours = dec.format(awardDay) + "天";//24舍弃
            } else {
                // Up to 2 hours, Java's double text is used: 1.5 becomes "1.5小时" and 2 becomes
                // "2.0小时".
                formatHours = awardHours + "小时";
            }
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }

        if (mAwardTimeItem != null) {
            // Html.fromHtml renders the label after the number in smaller text.
            mAwardTimeItem.setText(Html.fromHtml(formatHours + "<small>小貓手机时长</small>"));
        }
    }

    @OnClick({R.id.dialog_award_close, R.id.award_bottom_btn})
    public void onViewClicked(View view) {
        // Repeat taps inside ClickUtil's window are ignored, so each callback fires once.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        switch (view.getId()) {
            // 点击底部button
            case R.id.award_bottom_btn:
                if (awardListener != null) {
                    // Confirm notifies the listener before dismissing and stores nothing.
                    awardListener.onConfirm();
                }
                dismiss();
                break;
            // dismiss弹窗
            case R.id.dialog_award_close:
                if (awardListener != null) {
                    awardListener.onClose();
                }
                // The close path stores 1 under a key built from the user id, so user 42 writes
                // "42_wendao_task_award_state". With no stored id, 0 is used.
                int userId = (int) CCSPUtil.get(mActivity, "userId", 0);
                CCSPUtil.put(mActivity, userId + "_wendao_task_award_state", 1);
                dismiss();
                break;
        }
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
        // Missing entries default to 0 hours and an empty URL, which inflateView treats as nothing
        // to show.
        awardHours = savedInstanceState.getDouble(AWARD_TIME_TAG, 0);
        picUrl = savedInstanceState.getString(AWARD_PIC_URL, "");
    }

    @Override
    public void show(FragmentManager manager, String fragmentTag) {
        super.show(manager, fragmentTag);
        // The flag is cleared after super.show has queued the dialog.
        canEventImageDialogShow = false;
    }

    @Override
    public void dismiss() {
        // Resetting in both dismiss and onDismiss means the flag comes back whether code or the
        // system closes the dialog.
        super.dismiss();
        canEventImageDialogShow = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        canEventImageDialogShow = true;
    }

    public void setAwardClickListener(AwardClickListener listener) {
        // Optional; both callbacks are skipped while it is null.
        this.awardListener = listener;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.app_dialog_wendao_task;
    }

    public interface AwardClickListener {
        void onConfirm();

        void onClose();
    }
}
