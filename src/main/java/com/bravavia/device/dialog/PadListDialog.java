/*
 * Shows the user's pads in a full-screen dialog as pages of ten, with a horizontal strip of
 * numbered page tabs above a vertical list of the current page. setPads, setSelectedPadCode,
 * setServerTime and setOnPadSelectListener feed it. inflateView builds both adapters and calls
 * refreshPage, which fills the tab labels and the page slice and opens the page holding the
 * selected pad. A six-second countdown, restarted by each refresh, writes its remaining
 * milliseconds to GlobalUtil.PadListCountTimer, and the pad click handler subtracts that value
 * when deciding whether a pad has expired. Picking a usable pad stores its code, notifies the
 * listener and dismisses the dialog.
 */
package com.bravavia.device.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.bizlibrary.uibase.b.rvadapter.CommonAdapter;
import com.bravavia.bizlibrary.uibase.b.rvadapter.ViewHolder;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.device.R;
import com.bravavia.device.R2;
import com.brivitor.libcommon.uiutil.BaseDialog;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 切换小貓手机Dialog
 */

public class PadListDialog extends BaseDialog {

    /**
     * Kept from onAttach; setWindow and inflateView read it for colours and layout managers, and
     * inflateView does nothing while it is null.
     */
    private Context context;

    /**
     * Created lazily by refreshPage and then reused through cancel and start; onDestroyView
     * cancels it and drops the reference so the next refresh builds a new one.
     */
    private PadCountDownTimer countDownTimer;// 6秒倒计时，剩余时间记入GlobalUtil.PadListCountTimer


    @BindView(R2.id.padlist_bg_view)
    View padlistBgView;
    @BindView(R2.id.rv_tab_page)
    RecyclerView rvTabPage;
    @BindView(R2.id.rv_pad_list)
    RecyclerView rvPadList;

    /**
     * Zero-based index of the shown page; it picks both the highlighted tab and the slice of pads
     * copied into currentPads.
     */
    private int tabIndex = 0;
    /**
     * A page holds pads from index tabIndex * pageSize up to, but not including, (tabIndex + 1) *
     * pageSize, e.g. tab 2 covers indices 20 to 29.
     */
    private int pageSize = 10;//每页小貓手机数量

    /**
     * Sorted in place by setPads; null or empty makes inflateView skip building the lists and
     * makes refreshPage clear them and show a toast.
     */
    private List<PadBean> pads = null;// 小貓手机
    /**
     * refreshPage and the tab click handler refill this list and currentPads in place with clear
     * and add, then call notifyDataSetChanged.
     */
    private List<String> tabs = new ArrayList<>();// tab页签，从1开始的页码
    private List<PadBean> currentPads = new ArrayList<>();// 当前页列表
    // 适配器-tab页签
    private CommonAdapter tabAdapter;
    // 适配器-小貓手机列表
    private CommonAdapter padAdapter;
    private OnPadSelectListener onPadSelectListener;

    /**
     * Compared with each pad's code to mark the selected row and to choose the opening page; a
     * click on a usable pad overwrites it.
     */
    private String selectedPadCode;// 当前选中的小貓手机

    /**
     * Subtracted from a pad's expire time when a click checks for expiry; it stays 0 unless
     * setServerTime is called.
     */
    private long serverTime;

    /**
     * Sorts the given list itself, not a copy, so the caller's list is reordered; a null list
     * fails inside Collections.sort, which is stable, so pads keep their incoming order within
     * each group.
     */
    public void setPads(List<PadBean> pads) {
        this.pads = pads;
        Collections.sort(pads, new Comparator() {
            @Override
            public int compare(Object o, Object o1) {
                return comparePadGrade((PadBean)o, (PadBean)o1);
            }

            // Returns -1 when only pad1 has grade "2", 1 when only pad2 has it, else 0, so grade
            // "2" pads move to the front; e.g. grades [1, 2, 1, 2] sort to [2, 2, 1, 1].
            public int comparePadGrade(PadBean pad1, PadBean pad2){
                // Both arguments are checked, so two pads of the same kind compare as equal.
                return ("2".equals(pad2.getPadGrade()) ? 1 : 0) - ("2".equals(pad1.getPadGrade()) ? 1 : 0);
            }
        });
    }

    public void setOnPadSelectListener(OnPadSelectListener onPadSelectListener) {
        this.onPadSelectListener = onPadSelectListener;
    }

    public void setSelectedPadCode(String selectedPadCode) {
        this.selectedPadCode = selectedPadCode;
    }

    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    /**
     * Paints the window with the dialog background colour and stretches it to fill the screen; a
     * missing window leaves both unchanged.
     */
    @Override
    public void setWindow() {
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.device_dialog_bg)));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.device_play_padlist_layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Android only accepts window features requested before content is set, so the title bar has
     * to be removed at this stage.
     */
    @Override
    public void initBefore() {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void initOrRestoreState(Bundle savedInstanceState) {

    }

    /**
     * Builds both lists and shows the first content through refreshPage(true); with no context or
     * no pads it returns before setting any adapter, leaving both adapters null.
     */
    @Override
    protected void inflateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (context == null || pads == null || pads.size() == 0)
            return;
        LinearLayoutManager tabLayoutManager = new LinearLayoutManager(context);
        tabLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvTabPage.setLayoutManager(tabLayoutManager);
        LinearLayoutManager pageLayoutManager = new LinearLayoutManager(context);
        pageLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPadList.setLayoutManager(pageLayoutManager);

        // tab页签适配器
        tabAdapter = new CommonAdapter(context, R.layout.device_padlist_tab_item, tabs) {
            @Override
            protected void convert(ViewHolder holder, Object item, int position) {
                bindTab(holder, (String) item, position);
            }

            // Each tab shows its page number; the tab at tabIndex gets the highlight border and
            // text colour, and every other tab is reset.
            protected void bindTab(ViewHolder holder, String item, int position) {
                holder.setText(R.id.tv_tab_name, item);
                if (tabIndex == position) {// 当前页
                    holder.setBackgroundRes(R.id.tv_tab_name, R.drawable.device_stroke_rect_f96d6f);
                    holder.setTextColor(R.id.tv_tab_name, mContext.getResources().getColor(R.color.basic_delay_color_h));
                } else {
                    // 为了避免复用导致样式不更新问题，取到控件清空样式
                    TextView textView = holder.getView(R.id.tv_tab_name);
                    holder.setTextColor(R.id.tv_tab_name, mContext.getResources().getColor(R.color.device_menu_default_txt));
                    textView.setBackground(null);
                }

                // The click listener reads the page index back from the tag set here.
                holder.setTag(R.id.ll_tab_item, Integer.valueOf(position));
                holder.setOnClickListener(R.id.ll_tab_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Switching tab repaints all tabs so the highlight moves, then copies that
                        // page's slice into currentPads; unlike refreshPage, this does not restart
                        // the countdown.
                        tabIndex = (Integer) v.getTag();
                        rvTabPage.getAdapter().notifyDataSetChanged();
                        currentPads.clear();
                        for (int i = tabIndex * pageSize; i < (tabIndex + 1) * pageSize; i++) {
                            if (pads != null && i < pads.size())
                                currentPads.add(pads.get(i));
                        }
                        rvPadList.getAdapter().notifyDataSetChanged();
                    }
                });
            }
        };
        rvTabPage.setAdapter(tabAdapter);

        //小貓手机页面适配器
        padAdapter = new CommonAdapter(context, R.layout.device_play_padlist_item_layout, currentPads) {

            @Override
            protected void convert(ViewHolder holder, Object item, int position) {
                bindPad(holder, (PadBean) item, position);
            }

            // Rows come from currentPads, so only the active page is ever bound.
            protected void bindPad(ViewHolder holder, final PadBean pad, int position) {
                holder.setText(R.id.tv_pad_name, pad.getPadName());
                // The raw status number set here is replaced by a label in every branch that shows
                // the status view, and hidden in the last branch.
                holder.setText(R.id.tv_pad_status, pad.getPadStatus()+"");
                TextView tv_pad_name = holder.getView(R.id.tv_pad_name);
                TextView tv_pad_status = holder.getView(R.id.tv_pad_status);

                // Maintenance is checked before a fault, so a pad that is both shows the
                // maintenance label; grant status only labels pads that are neither.
                if (pad.getMaintStatus() == 1) {
                    tv_pad_status.setVisibility(View.VISIBLE);
                    tv_pad_status.setText("维护中");
                    tv_pad_status.setBackgroundResource(R.drawable.device_pad_status_bg_gray);
                    tv_pad_status.setTextColor(mContext.getResources().getColor(R.color.device_status_gray));
                    tv_pad_name.setTextColor(mContext.getResources().getColor(R.color.device_pad_name_gray));
                } else if (pad.getPadStatus() == 0) {
                    tv_pad_status.setVisibility(View.VISIBLE);
                    tv_pad_status.setText("故障中");
                    tv_pad_status.setTextColor(mContext.getResources().getColor(R.color.device_status_gray));
                    tv_pad_status.setBackgroundResource(R.drawable.device_pad_status_bg_gray);
                    tv_pad_name.setTextColor(mContext.getResources().getColor(R.color.device_pad_name_gray));
                }else if("1".equals(pad.getPadGrantStatus())){// 已授权
                    tv_pad_status.setVisibility(View.VISIBLE);
                    tv_pad_status.setText("已授权");
                    tv_pad_status.setBackgroundResource(R.drawable.device_pad_status_bg_yellow);
                    tv_pad_status.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv_pad_name.setTextColor(mContext.getResources().getColor(R.color.device_menu_default_txt));
                }else if("2".equals(pad.getPadGrantStatus())){// 被授权
                    tv_pad_status.setVisibility(View.VISIBLE);
                    tv_pad_status.setText("被授权");
                    tv_pad_status.setBackgroundResource(R.drawable.device_pad_status_bg_yellow);
                    tv_pad_status.setTextColor(mContext.getResources().getColor(R.color.white));
                    tv_pad_name.setTextColor(mContext.getResources().getColor(R.color.device_menu_default_txt));
                } else {
                    // 为了避免复用导致样式不更新问题，取到控件清空样式
                    tv_pad_status.setVisibility(View.GONE);
                    tv_pad_name.setTextColor(mContext.getResources().getColor(R.color.device_menu_default_txt));
                }
                // Reset first because rows are reused; the selected pad then overrides whatever
                // name colour its status branch set.
                tv_pad_name.setSelected(false);
                if(selectedPadCode != null && selectedPadCode.equals(pad.getPadCode())){
                    tv_pad_name.setSelected(true);
                    tv_pad_name.setTextColor(mContext.getResources().getColor(R.color.basic_delay_color_h));
                }

                holder.setOnClickListener(R.id.tv_pad_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks run in the order fault, maintenance, expiry, and the first
                        // failure shows a toast and keeps the dialog open.
                        if(pad.getPadStatus() == 0){
                            ToastHelper.show("切换失败，小貓手机故障中");
                            return;
                        }
                        if(pad.getMaintStatus() == 1){
                            ToastHelper.show("切换失败，小貓手机维护中");
                            return;
                        }
                        // Expired when expireTime - serverTime - PadListCountTimer is negative;
                        // e.g. 10000 - 7000 - 4000 = -1000 rejects the pad, while with 2000 left
                        // on the countdown 10000 - 7000 - 2000 = 1000 accepts it.
                        if((pad.getExpireTime()-serverTime-GlobalUtil.PadListCountTimer) < 0){
                            ToastHelper.show("切换失败，小貓手机已到期");
                            return;
                        }
                        "2".equals(pad.getPadGrantStatus());
                        // The new code is stored and the list repainted before the listener runs
                        // and the dialog closes.
                        selectedPadCode = pad.getPadCode();
                        notifyDataSetChanged();
                        if (onPadSelectListener != null) {
                            onPadSelectListener.onDialogClickSelectPad(pad);
                        }
                        dismiss();
                    }
                });
            }
        };
        rvPadList.setAdapter(padAdapter);

        refreshPage(true);
    }

    /**
     * Rebuilds the tabs and the current page from pads; isInit chooses between jumping to the
     * selected pad's page and keeping the current page within range.
     */
    public void refreshPage(boolean isInit) {
        // Even with no pads, both lists are emptied, a toast is shown and the countdown is
        // restarted.
        if (pads == null || pads.size() == 0) {
            tabs.clear();
            if (tabAdapter != null) {
                tabAdapter.notifyDataSetChanged();
            }
            currentPads.clear();
            if (padAdapter != null) {
                padAdapter.notifyDataSetChanged();
            }
            ToastHelper.show("未找到小貓手机信息，请退出再试");
            // 6秒倒计时
            if(countDownTimer != null){
                countDownTimer.cancel();
            }else{
                countDownTimer = new PadCountDownTimer(6000L, 1000L);
            }
            countDownTimer.start();
            return;
        }
        // E.g. 23 pads give ceil(23 / 10) = 3 tabs labelled "1", "2", "3"; exactly 20 give 2.
        int tabCount = (int) Math.ceil((double) pads.size() * 1.0 / (double) pageSize);
        tabs.clear();
        for (int i = 0; i < tabCount; i++) {
            tabs.add("" + (i + 1));
        }

        if (isInit) {// 第一次，初始化要看最后一次选择的小貓手机处于哪一页
            // If no pad matches, or the selected code is empty, tabIndex keeps its value, which is
            // 0 on first open; e.g. a selected pad at index 15 opens tab 1, labelled "2".
            for (int i = 0; i < pads.size(); i++) {
                if (!TextUtils.isEmpty(selectedPadCode) && selectedPadCode.equals(pads.get(i).getPadCode())) {
                    if (i == 0) {
                        tabIndex = 0;
                    } else {
                        tabIndex = (int) Math.floor((double) i * 1.0 / (double) pageSize);
                    }
                    break;
                }
            }
        } else {
            // When the list has shrunk, e.g. from 3 pages to 2 while tab 2 was open, the index is
            // clamped to the last page.
            if (tabIndex >= tabs.size()) {
                tabIndex = tabs.size() - 1;
            }
        }

        if (tabAdapter != null) {
            tabAdapter.notifyDataSetChanged();
        }

        currentPads.clear();
        // The bound check cuts the last page short, e.g. with 23 pads tab 2 copies indices 20 to
        // 22.
        for (int i = tabIndex * pageSize; i < (tabIndex + 1) * pageSize; i++) {
            if (pads != null && i < pads.size())
                currentPads.add(pads.get(i));
        }

        if (padAdapter != null) {
            padAdapter.notifyDataSetChanged();
        }

        // 6秒倒计时
        if(countDownTimer != null){
            countDownTimer.cancel();
        }else{
            countDownTimer = new PadCountDownTimer(6000L, 1000L);
        }
        // Started after every full refresh, so the value the expiry check reads counts down from
        // the most recent refresh.
        countDownTimer.start();
    }

    /**
     * Stops the countdown so it no longer writes GlobalUtil.PadListCountTimer once the view is
     * gone, and clears it so a later refresh starts a fresh timer.
     */
    @Override
    public void onDestroyView() {
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    /**
     * onFinish does nothing, so after the countdown ends the global keeps the last value onTick
     * wrote.
     */
    public class PadCountDownTimer extends CountDownTimer {
        public PadCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture,countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            GlobalUtil.PadListCountTimer = millisUntilFinished;
        }

        @Override
        public void onFinish() {
        }
    }

    /**
     * Receives the pad picked in the list; it is called just before the dialog dismisses.
     */
    public interface OnPadSelectListener {
        void onDialogClickSelectPad(PadBean pad);
    }

    /**
     * The view binding attaches this to the background view, so tapping the background closes the
     * dialog without a selection.
     */
    @OnClick
    public void onViewClicked() {
        dismiss();
    }
}
