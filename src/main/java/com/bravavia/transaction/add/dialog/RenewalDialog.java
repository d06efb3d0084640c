/*
 * Lets the user pick one PadBean from a list and reports the choice through OnPadConfirmListener.
 * getArgumentsBundle stores the list under PAD_LIST and an optional pad code under PAD_CODE.
 * onActivityCreated reads them, chooses a default pad, builds the DialogRenewalAdapter that
 * highlights the matching code, and hooks item taps to update selectedPad, selectedIndex and the
 * highlight. The OK tap dismisses the dialog and confirms the selection. The list is kept across
 * recreation through saved state and written back into the arguments in onDestroyView. The dialog
 * cannot be cancelled and its window width is set from the screen width in setWindow.
 */
package com.bravavia.transaction.add.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.adapter.DialogRenewalAdapter;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.BaseDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Description :续购弹窗
 */
public class RenewalDialog extends BaseDialog {
    /**
     * These keys are shared by the argument Bundle, the saved state and the arguments written back
     * in onDestroyView.
     */
    public static final String PAD_LIST = "pad_List";
    public static final String PAD_CODE = "pad_code";
    @BindView(R.id.tv_ok)
    TextView mOkView;
    @BindView(R.id.rv_renewal)
    RecyclerView recyclerView;
    /**
     * Starts empty but is replaced by whatever the Bundle holds, which is null when PAD_LIST was
     * never stored.
     */
    private List<PadBean> padList=new ArrayList<>();
    private DialogRenewalAdapter adapter;
    private OnPadConfirmListener okClickListener;
    private PadBean selectedPad;
    /**
     * Position of the last tapped item.
     */
    private int selectedIndex=-1;
    /**
     * The code the adapter highlights. It comes from the arguments, or from the default pad's code
     * when none was given.
     */
    private String padCode;

    /**
     * The list must be Serializable for the cast to succeed. A null list is left out of the
     * Bundle, so padList later reads back as null. PAD_CODE is always written, even when it is
     * null.
     */
    public Bundle getArgumentsBundle(@Nullable List<PadBean> list, String padCode) {
        Bundle args = new Bundle();
        if (list!=null) {
            args.putSerializable(PAD_LIST, (Serializable) list);
            Rlog.d("purchase","getArgumentsBundle promptList size:"+list.size());
        }
        args.putString(PAD_CODE,padCode);
        return args;
    }

    /**
     * Android requires window features to be requested before content is added, so the title bar
     * is removed here. The transparent background lets only the layout's own shape show.
     */
    @Override
    public void initBefore() {
        //去掉dialog标题
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if(window != null){
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.transaction_dialog_renewal;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Shows the rows in a vertical, non-reversed list. setHasFixedSize tells RecyclerView that
        // item changes do not resize the view itself.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        mOkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns early when ClickUtil reports a rapid repeat tap, so a quick double tap
                // confirms only once.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }
                if (getDialog() != null) {
                    getDialog().dismiss();
                }
                // The confirm callback fires only once a pad is selected. selectedPad defaults to
                // the entry matching the given pad code, else the first list entry, while
                // selectedIndex stays -1 until the user taps an item,
                // so the default confirm reports the position as -1.
                if (okClickListener != null&&selectedPad!=null) {
                    okClickListener.onPadConfirmed(selectedPad,selectedIndex);
                }
                onAfterConfirm();
            }
        });
        // The back key and touches outside the dialog do not close it; only the OK tap does.
        setCancelable(false);
    }

    @Override
    public void setWindow() {
        super.setWindow();
        DisplayMetrics dm = new DisplayMetrics();
        if(getActivity()!=null){
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        }
        Window window = getDialog().getWindow();
        if(window!=null){
            // The width is the screen width minus 20%. For example, 1080 px becomes 1080 - 216 =
            // 864 px. The window's current height is kept.
            window.setLayout(dm.widthPixels - (int) (dm.widthPixels * 0.2f),
                    getDialog().getWindow().getAttributes().height);
        }
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
        // Unchecked cast; the stored value must be a List of PadBean or null.
        padList = (List<PadBean>) savedInstanceState.get(PAD_LIST);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Arguments overwrite any list restored in onCreate. padList becomes null if PAD_LIST
            // is absent.
            padList = (List<PadBean>) args.get(PAD_LIST);
            padCode=args.getString(PAD_CODE);
            Rlog.d("purchase","onActivityCreated promptList size:"+(padList == null ? 0 : padList.size()));
        }
        // Builds the adapter once per instance, and only when a list exists.
        if (adapter == null && padList != null) {
            if (!padList.isEmpty()){
                // The default is the first entry, replaced by the first non-null entry whose code
                // equals padCode. For example, with codes A, B, C and padCode "B", B is selected;
                // with an empty padCode, A is selected.
                selectedPad=padList.get(0);
                if (!TextUtils.isEmpty(padCode)){
                    for (PadBean pad : padList){
                        if (pad!=null&&padCode.equals(pad.getPadCode())){
                            selectedPad=pad;
                            break;
                        }
                    }
                }
            }
            // Without a given code, the default pad's code is used so the adapter still highlights
            // the preselected row.
            if (TextUtils.isEmpty(padCode)){
                if (selectedPad!=null){
                    padCode=selectedPad.getPadCode();
                }
            }
            adapter = new DialogRenewalAdapter(padList,padCode);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new DialogRenewalAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Taps at positions beyond the list are ignored. A null entry still becomes
                    // selectedPad, which then blocks the confirm callback.
                    if (padList.size() > position) {
                        selectedPad = padList.get(position);
                        selectedIndex=position;
                        if (selectedPad != null) {
                            // The full refresh rebinds every row with the new code, so the old
                            // highlight moves to the tapped row.
                            adapter.setSelectedPadCode(selectedPad.getPadCode());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the list is restored here; padCode and the selection come back through the
        // arguments and the defaults.
        if (savedInstanceState != null) {
            padList = (List<PadBean>) savedInstanceState.get(PAD_LIST);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // The list must be Serializable for this cast to succeed.
            outState.putSerializable(PAD_LIST, (Serializable) padList);
        }
    }

    @Override
    public void onDestroyView() {
        Bundle args = getArguments();
        if (args != null) {
            // Only the list is written back; padCode keeps whatever value the arguments already
            // held.
            args.putSerializable(PAD_LIST, (Serializable) padList);
        }
        super.onDestroyView();
    }

    /**
     * Only one listener is held; a later call replaces it.
     */
    public void setOkClickeListener(OnPadConfirmListener listener) {
        okClickListener = listener;
    }

    public interface OnPadConfirmListener{
        void onPadConfirmed(PadBean padBean, int position);
    }

    /**
     * No-op hook for subclasses. It runs on every OK tap, whether or not a pad was reported.
     */
    protected void onAfterConfirm(){}
}
