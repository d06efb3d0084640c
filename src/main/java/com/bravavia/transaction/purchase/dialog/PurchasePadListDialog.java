/*
 * Shows a borderless dialog that lists a CommodityTypeBean's infos in a ListView and closes
 * through one button. The bean is passed in the arguments Bundle built by getArgumentsBundle, read
 * back in onActivityCreated to build a GridFuntionsAdapter, and written back to the arguments in
 * onDestroyView and to the saved state in onSaveInstanceState, so a recreated dialog can find it
 * again. A static flag shared by every instance is set by show and cleared by dismiss and
 * onDismiss. Callers learn of the close through the dismiss and cancel listeners and through
 * isCancelClick.
 */
package com.bravavia.transaction.purchase.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.transaction.R;
import com.bravavia.transaction.R2;
import com.bravavia.transaction.purchase.adapter.GridFuntionsAdapter;
import com.bravavia.transaction.purchase.bean.CommodityTypeBean;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.uiutil.BaseDialog;

public class PurchasePadListDialog extends BaseDialog {
    private CancelClickedListener cancelClickedListener;
    private DismissListener dismissListener;
    private OkClickListener okListener;
    @BindView(R2.id.list_funtions)
    ListView mFuntionsListView;
    @BindView(R2.id.btn_roger)
    TextView mBtnRoger;
    /**
     * Static, so one value is shared by all instances of this class. It is true from show until
     * dismiss or onDismiss.
     */
    public static boolean DialogisShow = false;
    public static final String TYPE_BEAN_TAG = "type_bean";
    private CommodityTypeBean typeBean;
    private GridFuntionsAdapter adapter;
    /**
     * Kept apart from DialogisShow; only setShow changes it.
     */
    private boolean show=false;

    /**
     * Only the button handler sets this, and only to true, so it stays true for the rest of this
     * instance's life.
     */
    private boolean cancelClick=false;

    public boolean isCancelClick() {
        return cancelClick;
    }

    public static boolean isDialogisShow() {
        return DialogisShow;
    }

    public static void setDialogisShow(boolean dialogisShow) {
        DialogisShow = dialogisShow;
    }

    /**
     * The Bundle is meant for setArguments before the dialog is shown. A null bean can be stored,
     * but onActivityCreated needs a non-null one to build its adapter.
     */
    public Bundle getArgumentsBundle(@Nullable CommodityTypeBean typeBean) {

        Bundle bundle = new Bundle();
        bundle.putSerializable(TYPE_BEAN_TAG, typeBean);

        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the bean comes back from saved state. If the arguments also hold it,
        // onActivityCreated later replaces this value.
        if (savedInstanceState != null) {

            typeBean = (CommodityTypeBean) savedInstanceState.getSerializable(TYPE_BEAN_TAG);

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {

            outState.putSerializable(TYPE_BEAN_TAG, typeBean);
        }
    }

    @Override
    public void initBefore() {
        // Android accepts a window feature request only before content is added to the window, so
        // this must run before the layout is attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        if (window != null) {
            // Swaps the default dialog frame background for transparent, so only the inflated
            // layout is drawn.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.transaction_dialog_grid_list;
    }

    @Override
    public void initOrRestoreState(Bundle savedInstanceState) {

    }

    @Override
    public void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

    }

    @OnClick({R2.id.btn_roger})
    public void onViewClicked() {
        // Drops taps that ClickUtil counts as too close to the last one. This is on top of the
        // debouncing listener in the view binding.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        if (getDialog() != null) {
            // Set before dismissing, so a dismiss listener that reads isCancelClick during the
            // close already sees true.
            cancelClick=true;
            // Calls this class's dismiss override, which uses dismissAllowingStateLoss.
            dismiss();
        }
        if (cancelClickedListener != null) {
            cancelClickedListener.onCancelClicked();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
        // Set after super.show, which only schedules the fragment transaction, so the flag can
        // turn true before the dialog is on screen.
        DialogisShow = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        DialogisShow = false;
        if (dismissListener != null) {
            dismissListener.onDismissed();
        }
    }

    @Override
    public void dismiss() {
        DialogisShow = false;
        // dismissAllowingStateLoss does not throw when called after the host has saved its state;
        // the close is simply not restored afterwards.
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle extraArguments = getArguments();
        if (extraArguments != null) {
            // When the arguments hold the bean, it replaces any value restored in onCreate.
            typeBean = (CommodityTypeBean) extraArguments.getSerializable(TYPE_BEAN_TAG);

        }
        assert typeBean != null;
        // The list shows typeBean.getInfos(), so typeBean must be non-null by this point, whether
        // it came from the arguments or from saved state.
        adapter=new GridFuntionsAdapter(typeBean.getInfos());
        mFuntionsListView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        Bundle extraArguments = getArguments();
        if (extraArguments != null) {
            // Puts the current bean back into the arguments so a later view re-creation reads the
            // same value.
            extraArguments.putSerializable(TYPE_BEAN_TAG, typeBean);

        }
        super.onDestroyView();
    }

    public void setOkClickeListener(OkClickListener listener) {
        this.okListener = listener;
    }

    public void setonDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public void setonCancelClickedListener(CancelClickedListener listener) {
        this.cancelClickedListener = listener;
    }

    public interface OkClickListener{}

    public interface DismissListener {
        void onDismissed();
    }

    public interface CancelClickedListener {
        void onCancelClicked();
    }
/**
 * Redraws the list from the adapter's current data. Before onActivityCreated has built the
 * adapter, this does nothing.
 */
public void refreshView(String typeBean){
    if(adapter!=null){
        adapter.notifyDataSetChanged();
    }
}

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
