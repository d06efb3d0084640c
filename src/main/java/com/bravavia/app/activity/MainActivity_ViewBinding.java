/*
 * Connects a MainActivity to the views inside a layout root. The constructor finds each required
 * view by id, casts it to the type of its field and stores it in the activity. For each view that
 * reacts to taps it also installs a debouncing listener that forwards the tap to
 * MainActivity.onViewClicked. The view* fields keep those tapped views so that unbind, which may
 * run only once, can clear every activity field it set and detach every listener.
 */
package com.bravavia.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.app.R;
import com.brivitor.libcommon.uiutil.widget.NoTouchViewPager;

/**
 * Implements ButterKnife's Unbinder: whoever holds this object calls unbind to release the
 * activity's views, and the target field doubles as the bound/unbound flag.
 */
public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Each view* field holds a view that got a click listener. The binding keeps its own copy
     * rather than reading the view back from the activity, because five of these views (user layer
     * image and the renewal, sign-task, user-icon and message buttons) have no activity field at
     * all.
     */
    private View viewPadRefresh;
    private View viewPadManage;
    private View viewMessage;
    private View viewUserLevel;
    private View viewUserIcon;
    private View viewUserName;
    private View viewUserId;
    private View viewSignTask;
    private View viewItemRedBean;
    private View viewItemGift;
    private View viewItemBuy;
    private View viewItemWallet;
    private View viewItemActive;
    private View viewItemOrder;
    private View viewItemAuthorize;
    private View viewItemNet;
    private View viewSettingItem;
    private View viewBtnRenewal;
    private View viewBtnSignTask;
    private View viewVideoReward;
    private View viewUserLayer;
    private View viewSwitchLogin;
    private View viewBtnUserIcon;
    private View viewBtnMessage;
    /**
     * Non-null from construction until unbind; unbind tests it to reject a second call.
     */
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception quoting the description string, here "field
        // 'drawerLayout'", when the id is absent from source or the view is not a DrawerLayout. A
        // layout change that drops or retypes an id therefore fails here at bind time.
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout_main, "field 'drawerLayout'", DrawerLayout.class);
        // R.id.user fills userAvatarHome; the drawer's avatar is a different view, sdv_user_icon,
        // bound further down to userAvatarDrawer.
        target.userAvatarHome = Utils.findRequiredViewAsType(source, R.id.user, "field 'userAvatarHome'", SimpleDraweeView.class);
        target.ivUserTag = Utils.findRequiredViewAsType(source, R.id.iv_user_unread_tag, "field 'ivUserTag'", ImageView.class);
        target.mTlMainTab = Utils.findRequiredViewAsType(source, R.id.txl_main_tab, "field 'mTlMainTab'", XTabLayout.class);
        target.rlPadRenewal = Utils.findRequiredViewAsType(source, R.id.rl_pad_renewal, "field 'rlPadRenewal'", RelativeLayout.class);
        target.tvPadRenewal = Utils.findRequiredViewAsType(source, R.id.tv_pad_renewal, "field 'tvPadRenewal'", TextView.class);
        // A single local is reused for each view that needs both a field and a listener, so each
        // block must finish using it before the next lookup overwrites it.
        View view;
        // findRequiredView followed by castView replaces findRequiredViewAsType when the raw View
        // is also needed for the listener. The description names both the field and the method, so
        // an error explains either use.
        view = Utils.findRequiredView(source, R.id.iv_pad_manage, "field 'ivPadManage' and method 'onViewClicked'");
        target.ivPadManage = Utils.castView(view, R.id.iv_pad_manage, "field 'ivPadManage'", ImageView.class);
        viewPadManage = view;
        // DebouncingOnClickListener drops a tap that arrives before its re-enable post has run on
        // the main thread. That flag is shared by every such listener, so two quick taps on
        // different views here produce one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this class calls the same onViewClicked, so MainActivity must
                // tell the views apart from v, for example by its id.
                target.onViewClicked(v);
            }
        });
        // The refresh icon is bound like the manage icon; viewPadRefresh exists only so unbind can
        // detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_pad_refresh, "field 'ivPadRefresh' and method 'onViewClicked'");
        target.ivPadRefresh = Utils.castView(view, R.id.iv_pad_refresh, "field 'ivPadRefresh'", ImageView.class);
        viewPadRefresh = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The message icon is tappable, while its unread tag on the next binding is display-only.
        view = Utils.findRequiredView(source, R.id.iv_message, "field 'ivMessage' and method 'onViewClicked'");
        target.ivMessage = Utils.castView(view, R.id.iv_message, "field 'ivMessage'", ImageView.class);
        viewMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivTagMessage = Utils.findRequiredViewAsType(source, R.id.iv_message_tag, "field 'ivTagMessage'", ImageView.class);
        // The drawer avatar and the btn_user_icon view bound near the end both send taps to
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.sdv_user_icon, "field 'userAvatarDrawer' and method 'onViewClicked'");
        target.userAvatarDrawer = Utils.castView(view, R.id.sdv_user_icon, "field 'userAvatarDrawer'", SimpleDraweeView.class);
        viewUserIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        // Username, user id and level text views are all tappable, each with its own listener
        // instance.
        view = Utils.findRequiredView(source, R.id.tv_username, "field 'tvUserName' and method 'onViewClicked'");
        target.tvUserName = Utils.castView(view, R.id.tv_username, "field 'tvUserName'", TextView.class);
        viewUserName = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_id, "field 'tvUserId' and method 'onViewClicked'");
        target.tvUserId = Utils.castView(view, R.id.tv_user_id, "field 'tvUserId'", TextView.class);
        viewUserId = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_user_level, "field 'tvUserLevel' and method 'onViewClicked'");
        target.tvUserLevel = Utils.castView(view, R.id.tv_user_level, "field 'tvUserLevel'", TextView.class);
        viewUserLevel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_sign_task and the btn_sign_task view bound later both route taps to onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_sign_task, "field 'tvSignTask' and method 'onViewClicked'");
        target.tvSignTask = Utils.castView(view, R.id.tv_sign_task, "field 'tvSignTask'", TextView.class);
        viewSignTask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Bean count, wallet balance, gift tag, login text and person switcher are bound as fields
        // only and get no listener here.
        target.tvBeanNum = Utils.findRequiredViewAsType(source, R.id.tv_bean_num, "field 'tvBeanNum'", TextView.class);
        target.tvWalletBalance = Utils.findRequiredViewAsType(source, R.id.tv_wallet_balance, "field 'tvWalletBalance'", TextView.class);
        target.ivTagGift = Utils.findRequiredViewAsType(source, R.id.iv_gift_unread_tag, "field 'ivTagGift'", ImageView.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
        target.ivPersonSwitcher = Utils.findRequiredViewAsType(source, R.id.iv_person_switcher, "field 'ivPersonSwitcher'", ImageView.class);
        // The buy, red bean and wallet items are RelativeLayouts, while the order, authorize,
        // active, gift, net, settings and switch-login items are LinearLayouts. The class passed
        // to castView must match the view in the layout, or binding throws.
        view = Utils.findRequiredView(source, R.id.rl_item_buy, "field 'itemBuy' and method 'onViewClicked'");
        target.itemBuy = Utils.castView(view, R.id.rl_item_buy, "field 'itemBuy'", RelativeLayout.class);
        viewItemBuy = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.rl_item_redbean, "field 'itemRedBean' and method 'onViewClicked'");
        target.itemRedBean = Utils.castView(view, R.id.rl_item_redbean, "field 'itemRedBean'", RelativeLayout.class);
        viewItemRedBean = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_item_wallet, "field 'itemWallet' and method 'onViewClicked'");
        target.itemWallet = Utils.castView(view, R.id.rl_item_wallet, "field 'itemWallet'", RelativeLayout.class);
        viewItemWallet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // From here the menu items are LinearLayouts, so the matching MainActivity fields must
        // accept that type.
        view = Utils.findRequiredView(source, R.id.ll_item_order, "field 'itemOrder' and method 'onViewClicked'");
        target.itemOrder = Utils.castView(view, R.id.ll_item_order, "field 'itemOrder'", LinearLayout.class);
        viewItemOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_item_authorize, "field 'itemAuthorize' and method 'onViewClicked'");
        target.itemAuthorize = Utils.castView(view, R.id.ll_item_authorize, "field 'itemAuthorize'", LinearLayout.class);
        viewItemAuthorize = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_active, "field 'itemActive' and method 'onViewClicked'");
        target.itemActive = Utils.castView(view, R.id.ll_item_active, "field 'itemActive'", LinearLayout.class);
        viewItemActive = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_item_gift, "field 'itemGift' and method 'onViewClicked'");
        target.itemGift = Utils.castView(view, R.id.ll_item_gift, "field 'itemGift'", LinearLayout.class);
        viewItemGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // itemShare is bound as a field only; unlike the menu items around it, no click listener
        // is set on it here.
        target.itemShare = Utils.findRequiredViewAsType(source, R.id.ll_item_share, "field 'itemShare'", LinearLayout.class);
        // The net item gets its own listener like the other menu items, and unbind detaches it
        // through viewItemNet.
        view = Utils.findRequiredView(source, R.id.ll_item_net, "field 'itemNet' and method 'onViewClicked'");
        target.itemNet = Utils.castView(view, R.id.ll_item_net, "field 'itemNet'", LinearLayout.class);
        viewItemNet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_setting_item, "field 'llSettingItem' and method 'onViewClicked'");
        target.llSettingItem = Utils.castView(view, R.id.ll_setting_item, "field 'llSettingItem'", LinearLayout.class);
        viewSettingItem = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The switch-login row is tappable, while ivPersonSwitcher, bound earlier, has no
        // listener.
        view = Utils.findRequiredView(source, R.id.ll_switch_login, "field 'llSwitchLogin' and method 'onViewClicked'");
        target.llSwitchLogin = Utils.castView(view, R.id.ll_switch_login, "field 'llSwitchLogin'", LinearLayout.class);
        viewSwitchLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The pager and the title layout are bound without listeners.
        target.fragmentViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'fragmentViewPager'", NoTouchViewPager.class);
        target.rlMainTitleLayout = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'rlMainTitleLayout'", RelativeLayout.class);
        // The video reward layout is a ConstraintLayout that is both stored in mLayoutVideoReward
        // and made tappable. The two reward text views that follow are display-only.
        view = Utils.findRequiredView(source, R.id.layout_video_reward, "field 'mLayoutVideoReward' and method 'onViewClicked'");
        target.mLayoutVideoReward = Utils.castView(view, R.id.layout_video_reward, "field 'mLayoutVideoReward'", ConstraintLayout.class);
        viewVideoReward = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mTvRewardDesc = Utils.findRequiredViewAsType(source, R.id.tvRewardDesc, "field 'mTvRewardDesc'", TextView.class);
        target.mTvReward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'mTvReward'", TextView.class);
        // From here on the views have no activity field. The description names only the method,
        // and the reference lives solely in this binding, which is how unbind can still detach
        // their listeners.
        view = Utils.findRequiredView(source, R.id.img_user_layer, "method 'onViewClicked'");
        viewUserLayer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btn_renewal is a separate view from rlPadRenewal and tvPadRenewal bound at the top; only
        // this one receives taps.
        view = Utils.findRequiredView(source, R.id.btn_renewal, "method 'onViewClicked'");
        viewBtnRenewal = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_sign_task, "method 'onViewClicked'");
        viewBtnSignTask = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btn_user_icon doubles the sdv_user_icon avatar; both land in the same onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_user_icon, "method 'onViewClicked'");
        viewBtnUserIcon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // btn_message doubles the iv_message icon bound earlier; both reach onViewClicked.
        view = Utils.findRequiredView(source, R.id.btn_message, "method 'onViewClicked'");
        viewBtnMessage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local lets the field be nulled at once while the activity's fields are
        // still cleared through the copy.
        MainActivity target = this.target;
        // A second call finds null here and throws IllegalStateException instead of repeating the
        // work.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field the constructor set lets the views be collected even while the
        // MainActivity object lives on. Any use of these fields after unbind reads null.
        target.drawerLayout = null;
        target.userAvatarHome = null;
        target.ivUserTag = null;
        target.mTlMainTab = null;
        target.rlPadRenewal = null;
        target.tvPadRenewal = null;
        target.ivPadManage = null;
        target.ivPadRefresh = null;
        target.ivMessage = null;
        target.ivTagMessage = null;
        target.userAvatarDrawer = null;
        target.tvUserName = null;
        target.tvUserId = null;
        target.tvUserLevel = null;
        target.tvSignTask = null;
        target.tvBeanNum = null;
        target.tvWalletBalance = null;
        target.ivTagGift = null;
        target.tvLogin = null;
        target.ivPersonSwitcher = null;
        target.itemBuy = null;
        target.itemRedBean = null;
        target.itemWallet = null;
        target.itemOrder = null;
        target.itemAuthorize = null;
        target.itemActive = null;
        target.itemGift = null;
        target.itemShare = null;
        target.itemNet = null;
        target.llSettingItem = null;
        target.llSwitchLogin = null;
        target.fragmentViewPager = null;
        target.rlMainTitleLayout = null;
        target.mLayoutVideoReward = null;
        target.mTvRewardDesc = null;
        target.mTvReward = null;

        // Detaching each listener drops the anonymous listeners, which capture target, from the
        // views. Every view* field is non-null here, because the constructor either set all of
        // them or threw.
        viewPadManage.setOnClickListener(null);
        viewPadManage = null;
        viewPadRefresh.setOnClickListener(null);
        viewPadRefresh = null;
        viewMessage.setOnClickListener(null);
        viewMessage = null;
        viewUserIcon.setOnClickListener(null);
        viewUserIcon = null;
        viewUserName.setOnClickListener(null);
        viewUserName = null;
        viewUserId.setOnClickListener(null);
        viewUserId = null;
        viewUserLevel.setOnClickListener(null);
        viewUserLevel = null;
        viewSignTask.setOnClickListener(null);
        viewSignTask = null;
        viewItemBuy.setOnClickListener(null);
        viewItemBuy = null;
        viewItemRedBean.setOnClickListener(null);
        viewItemRedBean = null;
        viewItemWallet.setOnClickListener(null);
        viewItemWallet = null;
        viewItemOrder.setOnClickListener(null);
        viewItemOrder = null;
        viewItemAuthorize.setOnClickListener(null);
        viewItemAuthorize = null;
        viewItemActive.setOnClickListener(null);
        viewItemActive = null;
        viewItemGift.setOnClickListener(null);
        viewItemGift = null;
        viewItemNet.setOnClickListener(null);
        viewItemNet = null;
        viewSettingItem.setOnClickListener(null);
        viewSettingItem = null;
        viewSwitchLogin.setOnClickListener(null);
        viewSwitchLogin = null;
        viewVideoReward.setOnClickListener(null);
        viewVideoReward = null;
        // The last five entries are the click-only views with no activity field, and this binding
        // removes their listeners here.
        viewUserLayer.setOnClickListener(null);
        viewUserLayer = null;
        viewBtnRenewal.setOnClickListener(null);
        viewBtnRenewal = null;
        viewBtnSignTask.setOnClickListener(null);
        viewBtnSignTask = null;
        viewBtnUserIcon.setOnClickListener(null);
        viewBtnUserIcon = null;
        viewBtnMessage.setOnClickListener(null);
        viewBtnMessage = null;
    }
}
