package com.bravavia.device.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.bravavia.device.R;
import com.bravavia.device.adapter.SwitchLineAdapter;
import com.bravavia.device.bean.ExSwitchLineBean;
import com.bravavia.device.bean.SwitchLineBean;
import com.bravavia.device.helper.ExSwitchLineHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Manual line choice opened from the play menu's line button. Each line's delay is measured when
 * the dialog shows (ExSwitchLineHelper) and the row is coloured by it; tapping a row other than
 * the current one closes the dialog and reports the line to the listener.
 */
public class PadLineDialog extends BaseDialog {
    /** Number of probes per line for the delay test. */
    private static final int TEST_TIMES = 3;

    private final List<SwitchLineBean> lines = new ArrayList<>();
    private String padCode;
    private String currentLineName;
    private RecyclerView recyclerView;
    private SwitchLineAdapter adapter;
    private OnLineSelectedListener listener;

    public interface OnLineSelectedListener {
        void onLineSelected(SwitchLineBean line);
    }

    public void setListener(OnLineSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = getDialog().getWindow().getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_dialog_pad_line;
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstance) {
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = mRootView.findViewById(R.id.rv_pad_line);
        mRootView.findViewById(R.id.tv_pad_line_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter = new SwitchLineAdapter(getContext(), lines);
        adapter.setSelectedPosition(indexOf(currentLineName));
        adapter.setOnItemClickListener(new SwitchLineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, SwitchLineBean item) {
                onLineClicked(item);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        measureLines();
    }

    /**
     * Shows the lines with the current one checked. Nothing is shown for a null or empty list.
     */
    public void showWithSelection(FragmentManager manager, List<ExSwitchLineBean> lineBeans, String padCode, String currentLineName) {
        if (lineBeans == null || lineBeans.isEmpty() || manager == null) {
            return;
        }
        this.lines.clear();
        this.lines.addAll(lineBeans);
        this.padCode = padCode;
        this.currentLineName = currentLineName == null ? "" : currentLineName;
        if (adapter != null) {
            adapter.setSelectedPosition(indexOf(this.currentLineName));
            adapter.notifyDataSetChanged();
        }
        super.show(manager, "PadLineDialog");
    }

    private int indexOf(String lineName) {
        for (int i = 0; i < lines.size(); i++) {
            if (TextUtils.equals(lines.get(i).getLineName(), lineName)) {
                return i;
            }
        }
        return -1;
    }

    private void measureLines() {
        for (SwitchLineBean bean : lines) {
            if (!(bean instanceof ExSwitchLineBean) || TextUtils.isEmpty(((ExSwitchLineBean) bean).getLine())) {
                continue;
            }
            ExSwitchLineHelper.getInstance().measureLineDelay((ExSwitchLineBean) bean, padCode, TEST_TIMES,
                    new ExSwitchLineHelper.OnLineTestedListener() {
                        @Override
                        public void onLineTested(ExSwitchLineBean tested) {
                            if (adapter != null && isAdded()) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    private void onLineClicked(SwitchLineBean line) {
        if (ClickUtil.isFastDoubleClick() || line == null) {
            return;
        }
        dismiss();
        // The line in use is not switched to again.
        if (TextUtils.equals(line.getLineName(), currentLineName)) {
            return;
        }
        currentLineName = line.getLineName();
        if (listener != null) {
            listener.onLineSelected(line);
        }
    }

    @Override
    public void onDestroyView() {
        ExSwitchLineHelper.getInstance().dispose();
        super.onDestroyView();
    }
}
