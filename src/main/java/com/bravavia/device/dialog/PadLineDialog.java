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
import com.bravavia.bizlibrary.uibase.adapter.AdapterItem;
import com.bravavia.bizlibrary.uibase.adapter.BaseRvAdapter;
import com.bravavia.device.adapter.PadLineItem;
import com.bravavia.device.bean.ExSwitchLineBean;
import com.bravavia.device.bean.SwitchLineBean;
import com.bravavia.device.helper.ExSwitchLineHelper;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Manual line choice opened from the play page's line button. Each row (PadLineItem) measures its
 * line's delay when it is bound and colours itself by it; tapping a row other than the checked one
 * closes the dialog and reports the line to the listener.
 */
public class PadLineDialog extends BaseDialog implements PadLineItem.LineItemListener {

    private final List<ExSwitchLineBean> lines = new ArrayList<>();
    private ExSwitchLineBean selectedLine;
    private String currentLineName;
    private BaseRvAdapter<ExSwitchLineBean> adapter;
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
        RecyclerView recyclerView = mRootView.findViewById(R.id.rv_pad_line);
        mRootView.findViewById(R.id.tv_pad_line_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        adapter = new BaseRvAdapter<ExSwitchLineBean>(lines) {
            @Override
            public AdapterItem<ExSwitchLineBean> onCreateItem(int viewType) {
                return new PadLineItem(PadLineDialog.this);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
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
        this.currentLineName = currentLineName == null ? "" : currentLineName;
        selectedLine = null;
        for (ExSwitchLineBean line : lines) {
            if (TextUtils.equals(line.getLineName(), this.currentLineName)) {
                selectedLine = line;
                break;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.show(manager, "PadLineDialog");
    }

    @Override
    public void onLineSelected(ExSwitchLineBean itemData) {
        if (ClickUtil.isFastDoubleClick() || itemData == null) {
            return;
        }
        selectedLine = itemData;
        currentLineName = itemData.getLineName();
        dismiss();
        if (listener != null) {
            listener.onLineSelected(itemData);
        }
    }

    @Override
    public ExSwitchLineBean getSelectedLine() {
        return selectedLine;
    }

    @Override
    public String getSelectedLineName() {
        return selectedLine == null ? "" : selectedLine.getLineName();
    }

    @Override
    public void onDestroyView() {
        ExSwitchLineHelper.getInstance().dispose();
        super.onDestroyView();
    }
}
