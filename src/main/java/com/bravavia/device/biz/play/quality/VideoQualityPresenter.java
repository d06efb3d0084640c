/*
 * Drives the video quality control on the play fragment. Clicking the quality layout opens a
 * selection dialog, unless the line-switch dialog is showing. The chosen level (0 to 4) is written
 * to the host's data holder, stored per user in preferences and passed to the host's
 * setVideoQuality. isHighQuality records whether level 4 is active; it is set at view creation, by
 * updateQualityLabel and by each selection, and it picks the toast text in showQualityToast.
 * firstChange keeps the first toast call silent. On stop, the current quality and a control-mode
 * code derived from the stored use mode go to statistics.
 */
package com.bravavia.device.biz.play.quality;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.R;
import com.bravavia.device.dialog.VideoQualityDialog;
import com.bravavia.device.view.impl.SwPlayFragment;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

/**
 * VideoQualityPresenter — 画质切换业务
 */
public class VideoQualityPresenter extends BaseFragBizPresenter<SwPlayFragment, BaseFragBizModel> implements VideoQualityDialog.QualityListener {

    /** 是否处于高清画质模式 */
    private boolean isHighQuality = false;
    /** 是否首次设置画质变更（用于 showQualityToast） */
    private boolean firstChange = true;

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View contentView, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, contentView, savedInstanceState);
        // The listener is attached straight to mLayoutVideoQuality, so the host's views must
        // already exist once super.onCreateView returns.
        bindClickListener();
        applyInitialQuality();
    }

    @Override
    public void onStop() {
        super.onStop();
        String pictureQuality = String.valueOf(mHostFragment.dataHolder().mPlayQuality);
        // Maps the stored use mode to a control-mode code: 0 gives "2", 1 gives "3", 2 gives "1",
        // and any other value keeps "2". A missing preference reads as 0.
        String controlMode = "2";
        int useMode = (int) CCSPUtil.get(mContext, "PAD_USE_MODE", 0);
        if (useMode == 0) {
            controlMode = "2";
        } else if (useMode == 1) {
            controlMode = "3";
        } else if (useMode == 2) {
            controlMode = "1";
        }
        // For quality 4 and use mode 1, the message ends with ", pictureQuality:4, controlMode:3".
        StatisticsHelper.statisticsStatInfo("PicQualityAndControlMode",
                "" + mHostFragment.dataHolder().mPadCode + ", pictureQuality:" + pictureQuality + ", controlMode:" + controlMode);
    }

    /**
     * Passing true makes the next showQualityToast call silent again; only showQualityToast sets
     * the flag back to false.
     */
    public void setFirstChange(boolean firstChange) {
        this.firstChange = firstChange;
    }

    /**
     * Margins are reset and the enabled styling follows enable on every call, but
     * updateQualityText returns early when disabled, so a disabled view keeps its last label.
     */
    public void refreshQualityView(boolean enable) {
        updateLayoutMargins();
        updateVideoQualityView(enable);
        updateQualityText(enable);
    }

    /**
     * Only level 4 changes isHighQuality, setting it true; levels 0 to 3 leave it as it was, and
     * unknown values change neither the label nor the flag.
     */
    public void updateQualityLabel() {
        TextView quality = mHostFragment.mTvVideoQuality;
        switch (mHostFragment.dataHolder().mPlayQuality) {
            case 0:
                quality.setText("");
                break;
            case 1:
                quality.setText("");
                break;
            case 2:
                quality.setText("");
                break;
            case 3:
                quality.setText("");
                break;
            case 4:
                quality.setText("");
                isHighQuality = true;
                break;
            default:
                break;
        }
    }

    public void showQualityDialog() {
        VideoQualityDialog qualityDialog = new VideoQualityDialog();
        // Each call builds a new dialog with this presenter as its listener, so the user's choice
        // comes back through onQualitySelected.
        qualityDialog.setQualityListener(this);
        qualityDialog.show(mHostFragment.getFragmentManager(), "VideoQualityDialog");
    }

    @Override
    public void onQualitySelected(int quality) {
        // The stored user id (0 when absent) prefixes the key so each user's choice is stored
        // separately; user 42 writes "42radioGroupChecked".
        String spKey = CCSPUtil.get(mContext, "userId", 0) + "radioGroupChecked";
        // Each case applies the level first, then persists it, then sets the label. Only level 4
        // passes true to applyQuality. Values outside 0 to 4 apply, store and label nothing.
        switch (quality) {
            case 0:
                applyQuality(0, false);
                CCSPUtil.put(mContext, spKey, 0);
                setQualityLabel("");
                break;
            case 1:
                applyQuality(1, false);
                CCSPUtil.put(mContext, spKey, 1);
                setQualityLabel("");
                break;
            case 2:
                applyQuality(2, false);
                CCSPUtil.put(mContext, spKey, 2);
                setQualityLabel("");
                break;
            case 3:
                applyQuality(3, false);
                CCSPUtil.put(mContext, spKey, 3);
                setQualityLabel("");
                break;
            case 4:
                applyQuality(4, true);
                CCSPUtil.put(mContext, spKey, 4);
                setQualityLabel("");
                break;
            default:
                break;
        }
    }

    public void showQualityToast(int quality) {
        // Returning before firstChange is touched means a call made before the host has started
        // does not use up the silent first change.
        if (!mHostFragment.isStartFlag()) {
            return;
        }
        String text = "";
        // The text depends on the level and, for levels 1 to 4, on isHighQuality; values outside 0
        // to 4 keep the initial text.
        switch (quality) {
            case 0:
                text = "";
                break;
            case 1:
                text = isHighQuality ? "" : "";
                break;
            case 2:
                text = isHighQuality ? "" : "";
                break;
            case 3:
                text = isHighQuality ? "" : "";
                break;
            case 4:
                text = isHighQuality ? "" : "";
                break;
            default:
                break;
        }
        // While firstChange is true the call only clears it; every later call shows the toast in
        // the host's direction.
        if (!firstChange) {
            ToastHelper.show("已将画质调整为 " + text, mHostFragment.getDirection());
        }
        firstChange = false;
    }

    /**
     * 从 DataHolder 读取初始画质并更新 isHighQuality
     */
    private void applyInitialQuality() {
        // Only ever sets the flag to true, so a non-4 starting quality leaves its default of
        // false.
        if (mHostFragment.dataHolder().mPlayQuality == 4) {
            isHighQuality = true;
        }
    }

    private void updateLayoutMargins() {
        // The cast requires the layout's parent to be a LinearLayout. getDimension returns pixels
        // as a float, which is truncated to int for the left and right margins; top and bottom are
        // set to 0.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mHostFragment.mLayoutVideoQuality.getLayoutParams();
        layoutParams.setMargins((int) mHostFragment.getResources().getDimension(R.dimen.padding_broad),
                0, (int) mHostFragment.getResources().getDimension(R.dimen.padding_broad), 0);
        mHostFragment.mLayoutVideoQuality.setLayoutParams(layoutParams);
    }

    private void updateVideoQualityView(boolean enabled) {
        // Enabled uses the f96d6f stroke background with the basic_delay_color_h text; disabled
        // uses the 67686e side background and text color, and setEnabled(false) stops the layout
        // reacting to clicks.
        if (enabled) {
            mHostFragment.mLayoutVideoQuality.setEnabled(true);
            mHostFragment.mTvVideoQuality.setBackgroundResource(R.drawable.device_stroke_rect_f96d6f);
            mHostFragment.mTvVideoQuality.setTextColor(mHostFragment.getResources().getColor(R.color.basic_delay_color_h));
        } else {
            mHostFragment.mLayoutVideoQuality.setEnabled(false);
            mHostFragment.mTvVideoQuality.setBackgroundResource(R.drawable.basic_bg_fillet_transparency_side_67686e);
            mHostFragment.mTvVideoQuality.setTextColor(mHostFragment.getResources().getColor(R.color.basic_color_67686e));
        }
    }

    private void updateQualityText(boolean enabled) {
        if (!enabled) {
            return;
        }
        String text = "";
        // An unknown quality value writes the initial text.
        switch (mHostFragment.dataHolder().mPlayQuality) {
            case 0:
                text = "";
                break;
            case 1:
                text = "";
                break;
            case 2:
                text = "";
                break;
            case 3:
                text = "";
                break;
            case 4:
                text = "";
                break;
            default:
                break;
        }
        mHostFragment.mTvVideoQuality.setText(text);
    }

    private void bindClickListener() {
        mHostFragment.mLayoutVideoQuality.setOnClickListener(v -> onQualityClick(v));
    }

    private void onQualityClick(View v) {
        // While the line-switch dialog is showing, clicks do nothing; otherwise the quality dialog
        // opens before the function dialog is hidden.
        if (mHostFragment.isSwitchLineDialogShowing()) {
            return;
        }
        showQualityDialog();
        mHostFragment.hideFunctionDialog();
    }

    private void setQualityLabel(String label) {
        mHostFragment.mTvVideoQuality.setText(label);
    }

    private void applyQuality(int quality, boolean isHigh) {
        // The data holder is updated before the host is told, so later reads in onStop and
        // updateQualityText see the new level. Both branches leave isHighQuality equal to isHigh.
        mHostFragment.dataHolder().mPlayQuality = quality;
        if (isHigh) {
            isHighQuality = isHigh;
        } else {
            isHighQuality = false;
        }
        mHostFragment.setVideoQuality(quality);
    }
}
