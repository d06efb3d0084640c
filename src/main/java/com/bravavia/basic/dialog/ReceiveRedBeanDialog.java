/*
 * Bottom-anchored, non-cancelable dialog that lists ReceiveRedBean items in a vertical
 * RecyclerView and offers a close button and a receive button. The list arrives in the Bundle from
 * getArgumentsBundle and is read in initOrRestoreState; if it is missing or empty, inflateView
 * dismisses at once. Either button hands the comma-joined record ids of all items to the
 * registered listener and then dismisses. The window height depends on the item count: a single
 * item gets a shorter window, any other count a taller one.
 */
package com.bravavia.basic.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.basic.R;
import com.bravavia.basic.R2;
import com.bravavia.basic.adapter.ReceiveRedBeanAdapter;
import com.bravavia.basic.bean.ReceiveRedBean;
import com.bravavia.bizlibrary.widget.LinearItemDecoration;
import com.brivitor.libcommon.uiutil.BaseDialog;

import java.io.Serializable;
import java.util.List;

@SuppressLint("ValidFragment")
public class ReceiveRedBeanDialog extends BaseDialog {
    public static final String RECEIVE_RED_BEAN_LIST = "RECEIVE_RED_BEAN_LIST";
    @BindView(R2.id.btn_close)
    ImageView btnClose;
    @BindView(R2.id.red_bean_list)
    RecyclerView redBeanList;
    @BindView(R2.id.btn_receive_red_bean)
    TextView btnReceiveRedBean;
    /**
     * Set only by the Context constructor; otherwise inflateView fills it from getContext().
     */
    private Context mContext;
    private ReceiveRedBeanAdapter mAdapter;
    private List<ReceiveRedBean> mListData;
    private ReceiveRedBeanListener mReceiveRedBeanListener;

    public void setReceiveRedBeanListener(ReceiveRedBeanListener receiveRedBeanListener) {
        mReceiveRedBeanListener = receiveRedBeanListener;
    }

    /**
     * The list is cast to Serializable, so its runtime type must implement it (ArrayList does);
     * null is stored as null.
     */
    public Bundle getArgumentsBundle(@Nullable List<ReceiveRedBean> list) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(RECEIVE_RED_BEAN_LIST, (Serializable) list);
        return bundle;
    }

    public ReceiveRedBeanDialog() {
    }

    /**
     * A non-default constructor; the no-arg one lets the system recreate this fragment.
     */
    public ReceiveRedBeanDialog(Context context) {
        mContext = context;
    }

    @Override
    public void setWindow() {
        // Sizing is skipped until the dialog is attached to an activity.
        if ((getActivity() == null) || (getActivity().getWindowManager() == null)) {
            return;
        }
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        android.view.Window window = getDialog().getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.basic_anim_receive_dialog_show);
            // A single item gets the shorter px_492 window with a zero-size scrollbar; a null,
            // empty or larger list gets px_600. Both branches use the full display width.
            if (mListData != null && mListData.size() == 1) {
                window.setLayout(metrics.widthPixels, getResources().getDimensionPixelSize(R.dimen.px_492));
                if (redBeanList != null) {
                    redBeanList.setScrollBarSize(0);
                }
            } else {
                window.setLayout(metrics.widthPixels, getResources().getDimensionPixelSize(R.dimen.px_600));
            }
        }
    }

    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        android.view.Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
        }
        // Back presses and outside taps do not close it; only the two buttons dismiss.
        setCancelable(false);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.basic_dialog_receive_red_bean;
    }

    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With nothing to show, the dialog closes at once and the adapter setup below is skipped.
        if (mListData == null || mListData.size() == 0) {
            dismiss();
            return;
        }
        if (mContext == null) {
            mContext = getContext();
        }
        mAdapter = new ReceiveRedBeanAdapter(mContext, mListData);
        redBeanList.setLayoutManager(new LinearLayoutManager(mContext));
        // Separator between rows: px_30 thick, base_white colour.
        redBeanList.addItemDecoration(new LinearItemDecoration(LinearLayoutManager.VERTICAL, getResources().getDimensionPixelSize(R.dimen.px_30),
                getResources().getColor(R.color.base_white)));
        redBeanList.setAdapter(mAdapter);
    }

    /**
     * Joins record ids with commas in list order, e.g. ids 11, 12, 13 give "11,12,13"; one item
     * gives its id alone, and a null or empty list gives an empty string.
     */
    private String getIds() {
        if (mListData == null || mListData.size() == 0) return "";
        String ids = mListData.get(0).getRecordId();
        for (int i = 1; i < mListData.size(); i++) {
            ids = ids + "," + mListData.get(i).getRecordId();
        }
        return ids;
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {
        // The cast is unchecked; a missing key yields null, which inflateView treats as an empty
        // list.
        mListData = (List<ReceiveRedBean>) savedInstanceState.getSerializable(RECEIVE_RED_BEAN_LIST);
    }

    @OnClick({R2.id.btn_close, R2.id.btn_receive_red_bean})
    public void onViewClicked(View view) {
        int id = view.getId();
        // If a listener is set, it gets the ids before the dialog closes.
        if (id == R.id.btn_close) {
            if (mReceiveRedBeanListener != null) {
                mReceiveRedBeanListener.onCloseClick(getIds());
            }
            dismiss();
        } else if (id == R.id.btn_receive_red_bean) {
            if (mReceiveRedBeanListener != null) {
                mReceiveRedBeanListener.onReceiveClick(getIds());
            }
            dismiss();
        }
    }

    /**
     * Both callbacks receive the same comma-joined id string from getIds.
     */
    public interface ReceiveRedBeanListener {
        void onCloseClick(String ids);

        void onReceiveClick(String ids);
    }
}
