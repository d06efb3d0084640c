/*
 * A full-screen quality picker with five options and a background area. inflateView reads the
 * current choice, stored per user in SPUtils under the user id followed by "radioGroupChecked",
 * and highlights the matching option. Any tap that passes the fast-click guard dismisses the
 * dialog. If the tap was on an option other than the stored one, QualityListener receives that
 * option's index from 0 to 4. The dialog never writes the stored choice itself.
 */
package com.bravavia.device.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.SPUtils;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

public class VideoQualityDialog extends BaseDialog {
    /**
     * A tap on this background view dismisses the dialog without reporting any index.
     */
    @BindView(R2.id.quality_bg_view)
    View qualityBgView;
    @BindView(R2.id.tv_professional_hd)
    TextView tvProfessionalHd;
    @BindView(R2.id.tv_professional_nor)
    TextView tvProfessionalNor;
    @BindView(R2.id.tv_professional_fast)
    TextView tvProfessionalFast;
    @BindView(R2.id.tv_professional_ex_fast)
    TextView tvProfessionalExFast;
    @BindView(R2.id.tv_professional_auto)
    TextView tvProfessionalAuto;
    private QualityListener qualityListener;

    public void setQualityListener(QualityListener qualityListener) {
        this.qualityListener = qualityListener;
    }

    /**
     * Set in onAttach; used for resources and for the SPUtils reads.
     */
    private Context context;

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.device_dialog_bg)));
        }
    }

    @Override
    public void setWindow() {
        // getWindow() is used without a null check, so this relies on the dialog and its window
        // existing when it is called.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_layout_popup_window;
    }

    @Override
    protected void initOrRestoreState(Bundle arguments) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (context == null) {
            return;
        }
        // The key is the user id followed by the fixed suffix; for example, userId 42 gives
        // "42radioGroupChecked". 0 and 2 are the defaults passed to SPUtils for the user id and
        // the choice.
        Object userId = SPUtils.get(context, "userId", 0);
        String radioGroupCheckedKey = userId + "radioGroupChecked";
        // The cast assumes the stored value is an Integer.
        int checked = (int) SPUtils.get(context, radioGroupCheckedKey, 2);
        // Only the stored option is restyled, and the others keep their layout styling. A value
        // outside 0 to 4 highlights nothing.
        switch (checked) {
            case 0:
                tvProfessionalHd.setBackgroundResource(R.drawable.device_stroke_rect_f96d6f);
                tvProfessionalHd.setTextColor(context.getResources().getColor(R.color.basic_delay_color_h));

                break;
            case 1:
                tvProfessionalNor.setBackgroundResource(R.drawable.device_stroke_rect_f96d6f);
                tvProfessionalNor.setTextColor(context.getResources().getColor(R.color.basic_delay_color_h));
                break;
            case 2:
                tvProfessionalFast.setBackgroundResource(R.drawable.device_stroke_rect_f96d6f);
                tvProfessionalFast.setTextColor(context.getResources().getColor(R.color.basic_delay_color_h));
                break;
            case 3:
                tvProfessionalExFast.setBackgroundResource(R.drawable.device_stroke_rect_f96d6f);
                tvProfessionalExFast.setTextColor(context.getResources().getColor(R.color.basic_delay_color_h));
                break;
            case 4:
                tvProfessionalAuto.setBackgroundResource(R.drawable.device_stroke_rect_f96d6f);
                tvProfessionalAuto.setTextColor(context.getResources().getColor(R.color.basic_delay_color_h));
                break;
            default:
                break;
        }

    }

    @OnClick({R2.id.quality_bg_view, R2.id.tv_professional_hd, R2.id.tv_professional_nor, R2.id.tv_professional_fast, R2.id.tv_professional_ex_fast, R2.id.tv_professional_auto})
    public void onViewClicked(View v) {
        // Repeated taps that come too fast show a toast and are ignored, leaving the dialog open.
        if (ClickUtil.isFastDoubleClick()) {
            ToastHelper.show("画质切换太频繁，休息下再换");
            return;
        }
        // Every tap past the guard closes the dialog, including taps on the background or on the
        // option already chosen.
        dismiss();
        if (qualityListener == null) {
            return;
        }
        // The stored choice is read again rather than kept from inflateView, so the comparison
        // uses whatever value is stored at tap time.
        Object userId = SPUtils.get(context, "userId", 0);
        String radioGroupCheckedKey = userId + "radioGroupChecked";
        int checked = (int) SPUtils.get(context, radioGroupCheckedKey, 2);

        // Only a change is reported. For example, with 2 stored, tapping tv_professional_nor calls
        // onQualitySelected(1), while tapping tv_professional_fast calls nothing.
        if (v.getId() == R.id.tv_professional_hd && checked != 0) {
            qualityListener.onQualitySelected(0);
        } else if (v.getId() == R.id.tv_professional_nor && checked != 1) {
            qualityListener.onQualitySelected(1);
        } else if (v.getId() == R.id.tv_professional_fast && checked != 2) {
            qualityListener.onQualitySelected(2);
        } else if (v.getId() == R.id.tv_professional_ex_fast && checked != 3) {
            qualityListener.onQualitySelected(3);
        } else if (v.getId() == R.id.tv_professional_auto && checked != 4) {
            qualityListener.onQualitySelected(4);
        }
    }

    /**
     * The index runs 0 to 4 in order from tv_professional_hd through nor, fast and ex_fast to
     * tv_professional_auto.
     */
    public interface QualityListener {
        void onQualitySelected(int index);
    }
}
