/*
 * Drives the red-bean reminder on the main screen: a non-focusable PopupWindow anchored above the
 * main tab bar, plus the dialogs it opens. A loaded list sets hasRedBeanToReceive and the text,
 * and then showPopup. showPopup only shows the bubble when layout has finished, the user is logged
 * in, the drawer is closed, the pager is on page 0, and the bubble is not already showing. Page,
 * drawer and layout listeners hide or reshow the bubble as the screen changes. A Handler message
 * with code 103 closes the success or fail tip one second after it opens.
 */
package com.bravavia.app.biz.presenter.padlist;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bravavia.app.R;
import com.bravavia.app.activity.MainActivity;
import com.bravavia.basic.bean.ReceiveRedBean;
import com.bravavia.basic.bean.ReceiveRedBeanList;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.dialog.ReceiveRedBeanDialog;
import com.bravavia.basic.dialog.ReceiveRedBeanTipDialog;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

/**
 * 领红豆、关闭红豆功能的业务逻辑类，处理红豆领取、关闭操作及相关UI状态。
 * 继承自{@link BaseActBizPresenter}，实现了{@link BaseOuterHandler.IMsgCallback}
 * 处理消息。
 */
public class ReceiveRedBeanPresenter extends BaseActBizPresenter implements BaseOuterHandler.IMsgCallback {

    /**
     * popupView 弹出红豆领取通知的视图
     */
    private View popupView;
    /**
     * Popup 弹出红豆领取通知的窗口
     */
    private PopupWindow popupWindow;
    /**
     * 内容文本视图，显示关于红豆领取的相关信息，如“您有x红豆待领取，点击查看”。
     */
    private TextView contentText;
    /**
     * 待领取红豆列表
     */
    private ReceiveRedBeanList receiveRedBeanList;
    /**
     * 红豆领取弹窗
     */
    private ReceiveRedBeanDialog receiveDialog;
    /**
     * 领取红豆“提示”弹窗
     */
    private ReceiveRedBeanTipDialog tipDialog;
    /**
     * 是否可以显示气泡弹窗（布局加载完成后设置为true）。
     */
    private boolean canShowPopup = false;
    /**
     * 是否有待领取的红豆，默认为false。
     */
    private boolean hasRedBeanToReceive = false;

    // 用于延时关闭提示弹窗
    private BaseOuterHandler<BaseActBizPresenter> handler = new BaseOuterHandler<>(this);

    /**
     * 返回业务类Model。
     */
    @Override
    protected BaseActBizModel getBizModel() {
        // A new ReceiveRedBeanModel is built on each call, and instances of this class are reached
        // through mModel.
        return this.newBizModel();
    }

    /**
     * 创建业务类Model。
     */
    protected ReceiveRedBeanModel newBizModel() {
        return new ReceiveRedBeanModel();
    }

    /**
     * Presenter 初始化方法，仅在 Presenter 创建后被回调一次。
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The host must be a MainActivity whose mTlMainTab, fragmentViewPager and drawerLayout
        // already exist, because the listeners below dereference them directly. The popup is built
        // at px_810 wide with wrap-content height, and the final false argument makes it
        // non-focusable.
        super.onCreate(savedInstanceState);
        // 初始化布局器
        popupView = LayoutInflater.from(mHostActivity).inflate(
                R.layout.app_receive_red_bean_popup_window, null, false);

        // 初始化 PopupWindow 对象
        popupWindow = new PopupWindow(popupView,
                ((MainActivity) mHostActivity).getResources().getDimensionPixelSize(R.dimen.px_810),
                WindowManager.LayoutParams.WRAP_CONTENT, false);

        // 初始化内容文本视图
        contentText = (TextView) popupView.findViewById(R.id.receive_red_bean_content);
        // 设置红豆领取内容点击事件监听器
        setupContentClick();

        // 获取关闭按钮视图
        ImageView cloneButton = (ImageView) popupView.findViewById(R.id.receive_red_bean_clone);
        // 设置关闭按钮点击事件
        setupCloneClick(cloneButton);

        // 当页面布局完成后允许显示 Popup
        ((MainActivity) mHostActivity).mTlMainTab.getViewTreeObserver()
                .addOnGlobalLayoutListener(this::enablePopupAndShow);

        // 注册页面监听器
        registerPageListener();

        // 注册抽屉监听器
        registerDrawerListener();
    }

    /**
     * 允许显示 Popup，并显示已到的待领取红豆气泡。
     */
    private void enablePopupAndShow() {
        // The flag is set before showPopup because showPopup returns early while canShowPopup is
        // false. The global layout listener is never removed, so this runs on every layout pass,
        // and showPopup's own checks stop it from showing twice.
        this.setCanShowPopup(true);
        showPopup();
    }

    /**
     * onResume 生命周期回调，按全局标记隐藏气泡或重新请求待领取红豆列表。
     */
    @Override
    public void onResume() {
        super.onResume();
        // Both flags live on GlobalUtil and are reset to false here, so each request is acted on
        // by only one resume.
        if (GlobalUtil.needCloneReceiveRedBeanTip) {
            GlobalUtil.needCloneReceiveRedBeanTip = false;
            // dismissPopup only acts while hasRedBeanToReceive is true, so the bubble must be
            // hidden before the flag is cleared.
            dismissPopup();
            hasRedBeanToReceive = false;
        }
        if (GlobalUtil.needGetReceiveRedBean) {
            GlobalUtil.needGetReceiveRedBean = false;
            dismissPopup();
            hasRedBeanToReceive = false;
            // A fresh list is requested with statusType "1". The bubble only comes back once
            // onWaitReceiveListLoaded accepts the new result.
            if (mModel != null) {
                Rlog.d("ReceiveRedBean", "获取红豆待领取列表");
                ((ReceiveRedBeanModel) mModel).loadWaitReceiveList(String.valueOf(1));
            }
        }
    }

    /**
     * Presenter 生命周期销毁回调，在onDestroy状态到来时被回调，
     * 用于进行资源释放等操作。
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Passing null removes every pending message, so a delayed 103 cannot fire after
            // destroy. With handler set to null, the tip methods skip scheduling.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    /**
     * 处理外发消息的回调。
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 103 is the code that showReceiveSuccessTip and showReceiveFailTip post, and it
            // dismisses whichever tipDialog was created last.
            case 103:
                // 关闭弹窗
                if (tipDialog == null) {
                    return;
                }
                tipDialog.dismiss();
                break;
        }
    }

    /**
     * 设置是否可以显示 Popup。
     */
    private void setCanShowPopup(boolean canShowPopups) {
        this.canShowPopup = canShowPopups;
    }

    /**
     * 设置内容点击事件监听器。
     */
    private void setupContentClick() {
        contentText.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                if (popupWindow != null) {
                    // Clearing the flag stops showPopup from bringing the bubble back on a later
                    // page change or layout pass until a new list is loaded.
                    hasRedBeanToReceive = false;
                    popupWindow.dismiss();
                }

                // With no stored list, or an empty one, tapping only hides the bubble and no
                // dialog opens.
                if (receiveRedBeanList == null
                        || receiveRedBeanList.getWaitReceives() == null
                        || receiveRedBeanList.getWaitReceives().size() == 0) {
                    return;
                }
                // 创建对应的Dialog实例
                receiveDialog = new ReceiveRedBeanDialog(mHostActivity);
                receiveDialog.setReceiveRedBeanListener(new ReceiveRedBeanDialog.ReceiveRedBeanListener() {
                    @Override
                    public void onCloseClick(String recordIds) {
                        // An empty id string leaves the dialog open and sends no request.
                        if (TextUtils.isEmpty(recordIds)) {
                            return;
                        }

                        receiveDialog.dismiss();
                        if (mModel != null) {
                            ((ReceiveRedBeanModel) mModel).closeRedBeanRecord(recordIds);
                        }
                    }

                    // The ids from the dialog are not used, because receiveRedBean takes none. The
                    // dialog stays open until the success or fail tip dismisses it.
                    @Override
                    public void onReceiveClick(String recordIds) {
                        // 执行领取红豆
                        if (mModel != null) {
                            ((ReceiveRedBeanModel) mModel).receiveRedBean();
                        }
                    }
                });

                // 传入数据
                ((MainActivity) mHostActivity).openDialog(receiveDialog, receiveDialog.getArgumentsBundle(receiveRedBeanList.getWaitReceives()));
            }
        });
    }

    /**
     * 设置关闭按钮点击事件监听器。
     */
    private void setupCloneClick(ImageView cloneButton) {
        cloneButton.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View v) {
                // The close button hides the bubble like the content tap, but it closes every
                // waiting record instead of opening the dialog.
                if (popupWindow != null) {
                    hasRedBeanToReceive = false;
                    popupWindow.dismiss();
                }

                if (receiveRedBeanList == null
                        || receiveRedBeanList.getWaitReceives() == null
                        || receiveRedBeanList.getWaitReceives().size() == 0) {
                    return;
                }

                // 获取所有未领取记录的ID，结构：id1,id2,id3
                String recordIds = receiveRedBeanList.getWaitReceives().get(0).getRecordId();
                // Ids are joined with commas in list order. For example, records a, b and c give
                // "a,b,c", and a single record gives just "a".
                for (int i = 1; i < receiveRedBeanList.getWaitReceives().size(); i++) {
                    String tempId = receiveRedBeanList.getWaitReceives().get(i).getRecordId();
                    recordIds += "," + tempId;
                }

                // 执行关闭接口
                if (mModel != null) {
                    ((ReceiveRedBeanModel) mModel).closeRedBeanRecord(recordIds);
                }
            }
        });
    }

    /**
     * 刷新待领取红豆列表。
     */
    public void refreshWaitReceiveList() {
        // This uses the same statusType "1" as onResume and does not reset the bubble first.
        if (mModel != null) {
            ((ReceiveRedBeanModel) mModel).loadWaitReceiveList(String.valueOf(1));
        }
    }

    /**
     * 当待领取红豆列表加载完成时调用此方法。
     */
    void onWaitReceiveListLoaded(@Nullable ReceiveRedBeanList result) {
        // Replies are ignored once the host activity is no longer alive.
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }

        if (result == null) {
            return;
        }
        // Empty lists and non-positive counts return here without touching the stored list or the
        // flag, so any earlier bubble state is kept.
        if (result.getWaitReceives() == null
                || result.getWaitReceives().size() == 0
                || result.getRbcCount() <= 0) {
            Rlog.d("rbcWaitReceiveList", "返回数据异常，不显示红豆领取提醒");
            return;
        }

        // The flag must be true before showPopup, which refuses to show without it. The stored
        // list is what the content tap and the close button read later.
        hasRedBeanToReceive = true;
        this.receiveRedBeanList = result;
        if (contentText != null) {
            contentText.setText("您有" + result.getRbcCount() + "红豆待领取，点击查看");
        }
        showPopup();
    }

    // 当关闭红豆记录成功时调用此方法，无需额外处理。
    void onCloseSuccess() {
    }

    /**
     * 显示领取成功提示弹窗，1秒后自动关闭。
     */
    void showReceiveSuccessTip() {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }
        if (receiveDialog != null) {
            receiveDialog.dismiss();
        }
        tipDialog = new ReceiveRedBeanTipDialog();
        ((MainActivity) mHostActivity).openDialog(tipDialog, tipDialog.getArgumentsBundle(ReceiveRedBeanTipDialog.RECEIVE_RED_BEAN_SUCCESS));
        // Any earlier timer is removed first, so only the newest tip's one-second (1000 ms)
        // dismissal is pending.
        if (handler != null) {
            handler.removeMessages(103);
            handler.sendEmptyMessageDelayed(103, 1000);
        }
    }

    // 显示领取失败提示对话框。
    void showReceiveFailTip() {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }
        if (receiveDialog != null) {
            receiveDialog.dismiss();
        }
        tipDialog = new ReceiveRedBeanTipDialog();
        ((MainActivity) mHostActivity).openDialog(tipDialog, tipDialog.getArgumentsBundle(ReceiveRedBeanTipDialog.RECEIVE_RED_BEAN_ERROR));
        // The fail tip shares the same message code and delay as the success tip.
        if (handler != null) {
            handler.removeMessages(103);
            handler.sendEmptyMessageDelayed(103, 1000);
        }
    }

    /**
     * 隐藏气泡框。
     */
    private void dismissPopup() {
        if (!LifeCycleChecker.isActivitySurvival(mHostActivity)) {
            return;
        }
        // The bubble is only hidden while a reminder is pending and it is actually showing.
        if (hasRedBeanToReceive && popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 在页面切换时调用的方法。
     */
    private void onPageChanged(int position) {
        // Only page 0 hosts the bubble; selecting any other page hides it.
        if (position == 0) {
            showPopup();
        } else {
            dismissPopup();
        }
    }

    /**
     * 显示气泡框。
     */
    private void showPopup() {
        // 用户未登入时，不展示红豆弹窗
        if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
            // The login check comes first, so logged-out users never see the bubble even if a list
            // was loaded earlier.
            return;
        }

        if (popupView == null || popupWindow == null) {
            return;
        }
        // An open start drawer blocks the bubble; the drawer listener shows it again once the
        // drawer closes.
        if (((MainActivity) mHostActivity).drawerLayout == null || ((MainActivity) mHostActivity).drawerLayout.isDrawerOpen(GravityCompat.START)) {
            return;
        }
        if (((MainActivity) mHostActivity).mTlMainTab == null || ((MainActivity) mHostActivity).fragmentViewPager == null) {
            return;
        }
        if (((MainActivity) mHostActivity).fragmentViewPager.getCurrentItem() != 0) {
            return;
        }

        // canShowPopup stays false until the first global layout pass, and the isShowing check
        // prevents a second showAtLocation call.
        if (!canShowPopup || !hasRedBeanToReceive || popupWindow.isShowing()) {
            return;
        }
        DisplayMetrics displayMetrics = ((MainActivity) mHostActivity).getResources().getDisplayMetrics();
        int width = ((MainActivity) mHostActivity).getResources().getDimensionPixelSize(R.dimen.px_810);
        // This centres the popup horizontally. For example, a 1080-pixel-wide screen and an
        // 810-pixel popup give (1080 - 810) / 2 = 135.
        int xOffset = (displayMetrics.widthPixels - width) / 2;
        int yOffset = this.getPopupOffsetY();
        // With NO_GRAVITY, the offsets are measured from the window's top-left corner, so both
        // values are absolute screen positions.
        popupWindow.showAtLocation(((MainActivity) mHostActivity).mTlMainTab, Gravity.NO_GRAVITY, xOffset, yOffset);
    }

    /**
     * 获取气泡框 y 轴偏移量。
     */
    private int getPopupOffsetY() {
        // Without the tab view or the popup view, the fixed px_210 offset is used instead of
        // measuring.
        if (((MainActivity) mHostActivity).mTlMainTab == null || popupView == null) {
            return ((MainActivity) mHostActivity).getResources().getDimensionPixelSize(R.dimen.px_210);
        }
        int[] tabLocation = new int[2];
        ((MainActivity) mHostActivity).mTlMainTab.getLocationOnScreen(tabLocation);
        // The popup is lifted by one tab height plus a px_16 margin above the tab's top. For
        // example, with the tab at y 1800, height 150 and a margin of 16, the result is 1800 - 150
        // - 16 = 1634.
        return tabLocation[1] - ((MainActivity) mHostActivity).mTlMainTab.getHeight()
                - ((MainActivity) mHostActivity).getResources().getDimensionPixelSize(R.dimen.px_16);
    }

    /**
     * 注册页面监听器。
     */
    private void registerPageListener() {
        ((MainActivity) mHostActivity).fragmentViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page selection is forwarded so the bubble follows the current page.
                ReceiveRedBeanPresenter.this.onPageChanged(position);
            }
        });
    }

    /**
     * 注册抽屉监听器。
     */
    private void registerDrawerListener() {
        ((MainActivity) mHostActivity).drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // Any drawer movement, even a partial slide, hides the bubble straight away.
                ReceiveRedBeanPresenter.this.dismissPopup();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // After the drawer closes, showPopup re-checks every condition, so the bubble only
                // returns when it is still allowed.
                ReceiveRedBeanPresenter.this.showPopup();
            }
        });
    }


}
