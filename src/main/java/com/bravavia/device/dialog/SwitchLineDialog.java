/*
 * A dialog that lists SwitchLineBean entries vertically and reports the one the user chooses.
 * showSwitchLines stores the list and starting index, then shows the dialog. onStart builds a
 * SwitchLineAdapter over that list, and item taps only move selectedIndex and redraw the
 * highlight. Cancel dismisses and notifies the CancelListener; OK dismisses and passes the entry
 * at selectedIndex to the OkListener. Because initOrRestoreState is empty, lines must be supplied
 * through showSwitchLines before the dialog starts.
 */
package com.bravavia.device.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.bravavia.device.adapter.SwitchLineAdapter;
import com.bravavia.device.bean.SwitchLineBean;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

import java.util.List;

public class SwitchLineDialog extends BaseDialog {
    /**
     * Set only by showSwitchLines, which returns early for a null or empty list.
     */
    private List<SwitchLineBean> lines;

    @BindView(R2.id.rv_switch_line)
    RecyclerView recyclerView;

    /**
     * Index into lines of the highlighted entry. It starts as the caller's currentPosition and
     * follows each item tap.
     */
    private int selectedIndex;

    private CancelListener cancelListener;

    private OkListener okListener;

    /**
     * Wrap-content width keeps the dialog as narrow as its content, and the transparent window
     * background leaves only the layout's own drawing visible.
     */
    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(
                Window.FEATURE_NO_TITLE);
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));

            WindowManager.LayoutParams layoutParams = getDialog().getWindow()
                    .getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            getDialog().getWindow().setAttributes(layoutParams);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The adapter is rebuilt on every start, so the last tapped row stays highlighted if the
        // dialog is started again.
        setupAdapter();
    }

    private void setupAdapter() {
        final SwitchLineAdapter adapter = new SwitchLineAdapter(getContext(), lines);
        adapter.setSelectedPosition(selectedIndex);
        adapter.setOnItemClickListener(new SwitchLineAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, SwitchLineBean line) {
                // The selection is only recorded here; nothing is reported until OK is pressed.
                selectedIndex = position;
                if (adapter != null) {
                    adapter.setSelectedPosition(position);
                    adapter.notifyDataSetChanged();
                }

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_dialog_switch_line;
    }

    @Override
    public void initOrRestoreState(Bundle arguments) {

    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not cancelable, so the back key and outside taps do not close it; the cancel and ok
        // handlers close it.
        setCancelable(false);
    }

    public void setOkListener(OkListener okListener) {
        this.okListener = okListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    @OnClick({R2.id.cancel, R2.id.ok})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.cancel) {
            // ClickUtil.isFastDoubleClick ignores a repeated tap, on top of the binding's
            // debouncing listener.
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (getDialog() != null) {
                // The dialog is dismissed before the listener is called, so the callback runs
                // while it is already closing.
                getDialog().dismiss();
            }
            if (cancelListener != null) {
                cancelListener.onCancelClicked();
            }
        } else if (id == R.id.ok) {
            if (ClickUtil.isFastDoubleClick()) {
                return;
            }
            if (getDialog() != null) {
                getDialog().dismiss();
            }
            if (okListener != null) {
                // The bounds check uses lines.size(). For example, with 3 lines and selectedIndex
                // 3, no callback is made even though the dialog has closed.
                if (selectedIndex < lines.size()) {
                    okListener.onOkClicked(lines.get(selectedIndex));
                }
            }
        }
    }

    public void showSwitchLines(FragmentManager manager, List<SwitchLineBean> lines, int currentPosition) {
        if (lines == null || lines.size() == 0) {
            return;
        }

        // Data is stored before show so that onStart, which builds the adapter, can use it.
        // "PaySelection" is the fragment tag passed to manager.
        this.lines = lines;
        this.selectedIndex = currentPosition;
        super.show(manager, "PaySelection");
    }

    public interface OkListener {

        void onOkClicked(SwitchLineBean line);

    }

    public interface CancelListener {
        void onCancelClicked();
    }
}
