/*
 * Presenter for the trial-time label on a pad screen: when the view is created it asks the model
 * for the user's configuration, but only when the host fragment's index is -1. The model calls
 * back showProbationTime, which finds the trial-time entry, converts its value from minutes to
 * hours and shows it on the host's label. The host must be a PadSingleFragment and the model must
 * be a ProbationConfigModel, since both are cast without checks.
 */
package com.bravavia.device.biz.probation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.bravavia.basic.bean.ConfigValueBean;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.device.view.impl.PadSingleFragment;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

import java.text.DecimalFormat;
import java.util.List;

public class ProbationPresenter extends BaseFragBizPresenter {

    @Override
    protected BaseFragBizModel getBizModel() {
        return createModel();
    }

    /**
     * Factory for the model returned by getBizModel; whatever it returns must be a
     * ProbationConfigModel for loadProbationConfig's cast to hold.
     */
    protected ProbationConfigModel createModel() {
        return new ProbationConfigModel();
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View rootView, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, rootView, savedInstanceState);
        loadProbationConfig();
    }

    public void loadProbationConfig() {
        if (((PadSingleFragment) mHostFragment).getIndex() == -1) {
            ((ProbationConfigModel) mModel).loadConfig();
        }
    }

    /**
     * Called from the model's success callback; it rechecks the host because the response can
     * arrive after the fragment has gone.
     */
    public void showProbationTime(List<ConfigValueBean> data) {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)) {
            return;
        }

        if (data == null || data.size() == 0) {
            //没有数据时，不显示体验时长标签
            return;
        }

        // Entries with another code or an empty value are skipped so the search continues to the
        // next entry.
        for (int i = 0; i < data.size(); i++) {
            ConfigValueBean configValue = data.get(i);
            if (!TextUtils.equals(configValue.getConfigCode(), "config_probation_pad_time")) {
                continue;
            }
            if (TextUtils.isEmpty(configValue.getConfigValue())) {
                continue;
            }

            try {
                // The value is divided by 60 and formatted with at most one decimal: 90 gives
                // "1.5", 120 gives "2", and 100 gives "1.7".
                int value = Integer.parseInt(configValue.getConfigValue());
                DecimalFormat decimalFormat = new DecimalFormat("##0.#");
                float realValue = value / 60f;
                if (((PadSingleFragment) mHostFragment).tvExperienceTime != null) {
                    ((PadSingleFragment) mHostFragment).tvExperienceTime.setText(decimalFormat.format(realValue) + "小时体验时长");
                    ((PadSingleFragment) mHostFragment).tvExperienceTime.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                SystemPrintUtil.out(e.getMessage());
            }

            // Reached after the first usable entry even when parsing failed, so later matching
            // entries are never tried.
            break;
        }
    }

}
