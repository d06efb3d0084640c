/*
 * Runs one purchase screen for three kinds of order: a new pad, renewal of an existing pad, and an
 * upgrade. The "in_type" intent extra picks which one. Each pull-to-refresh, including the first
 * automatic one, asks the presenter for a goods preview and for the pay modes. The presenter's
 * callbacks pass the data to UpgradeViewHelper, which keeps the selected goods, pay mode, coupon
 * and order price. The pay button checks these, builds a PayRequestBean and sends it through
 * PayUtils, and gateway and order results go to PayHelper. PayHelper's receiver must be registered
 * (onResume) before paying and unregistered (onDestroy, or before opening the order edit screen),
 * and the registration flag keeps both steps to one call each.
 */
package com.bravavia.transaction.purchase.activity.processnew;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.andview.refreshview.XRefreshView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.basic.bean.OrderConfirm;
import com.bravavia.basic.bean.PayMode;
import com.bravavia.basic.bean.PayRequestBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.dialog.NewCommonDialog;
import com.bravavia.basic.global.GlobalDataHolder;
import com.bravavia.basic.helper.pay.apay.biz.PayHelper;
import com.bravavia.basic.helper.pay.apay.biz.PayUtils;
import com.bravavia.basic.helper.pay.apay.biz.PayUtils2;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.activity.BaseMvpActivity;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.ClickChecker;
import com.bravavia.bizlibrary.utils.ui.DialogUtil;
import com.bravavia.bizlibrary.widget.CustomGifHeader;
import com.bravavia.bizlibrary.widget.LinearItemDecoration;
import com.bravavia.pay.PayController;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.activity.WalletActivity;
import com.bravavia.transaction.purchase.adapter.SetMealAdapter;
import com.bravavia.transaction.purchase.adapter.processnew.PaySelectionAdapter;
import com.bravavia.transaction.purchase.bean.processnew.GoodsCouponBean;
import com.bravavia.transaction.purchase.bean.processnew.PrivilegeIcons;
import com.bravavia.transaction.purchase.bean.processnew.PurchasePadBean;
import com.bravavia.transaction.purchase.bean.processnew.PurchaseUpgradeBean;
import com.bravavia.transaction.purchase.dialog.PaySelectionDialog;
import com.bravavia.transaction.purchase.helper.PurchaseListUtils;
import com.bravavia.transaction.purchase.helper.UpgradeNoticeDialogHelper;
import com.bravavia.transaction.purchase.helper.UpgradeViewHelper;
import com.bravavia.transaction.purchase.presenter2.PurchasePresenter;
import com.bravavia.transaction.purchase.presenter.impl2.PurchasePresenterImpl;
import com.bravavia.transaction.purchase.view.contract.PurchasePreviewView;
import com.bravavia.transaction.purchase.widget.DevLevelTabLayout;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.FragmentUtil;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 新版套餐页面
 */
public class PurchaseActivity extends BaseMvpActivity implements PayHelper.PayHelperCallback,
        PurchasePreviewView {
    /**
     * Values for intentType, read from the "in_type" extra. They choose the toolbar title, which
     * preview a refresh loads, and which bizType the pay request carries.
     */
    public static final int INTENT_NEW = 0;
    public static final int INTENT_RENEWAL = 1;
    public static final int INTENT_UPGRADE = 2;
    /**
     * Starts as INTENT_NEW. readIntentParams overwrites this and the other intent fields in
     * onCreate, before any view is set up.
     */
    public int intentType = INTENT_NEW;
    public String intentPadType = "ANDROID";
    /**
     * Only the value "2" is ever compared. With it, an upgrade intent takes the renewal path
     * everywhere, and the goods list can join recharge goods with an iOS purchase list.
     */
    public String intentPadLevel = null;
    //如果是添加套餐，就不需要传这个参数
    private String intentPadCode = "";
    public String intentPadName = "";
    public String from = "";

    /**
     * Request code for opening MyCouponsActivity. onActivityResult applies a picked coupon only
     * when this code and RESULT_OK both match.
     */
    public static final int REQUEST_CODE_PICK_COUPON = 0x1010;
    /**
     * Built anew at each receiver registration, using the current pad code and this activity as
     * its callback. Its wxPayReceiver is what gets registered, and every gateway and order result
     * is forwarded to it.
     */
    private PayHelper payHelper;
    /**
     * Makes registering and unregistering happen once each. unregisterReceiver throws for a
     * receiver that is not registered, so both paths check this flag and then flip it.
     */
    private boolean payReceiverRegistered = false;
    /**
     * Set when the user leaves for a wallet top-up. The next onResume reloads pay modes, and
     * getPayModesSuccess then preselects the wallet mode and clears the flag.
     */
    private boolean walletReturnPending = false;
    /**
     * Starts true and is toggled by the agreement icon. The pay checks read it only when the
     * auto-renewal switch is on and the "BAIDU_PAY" code is the selected pay mode.
     */
    public boolean isAgreementSelected = true;
    /**
     * True while the second page of goods is shown. The paging row flips it, and hiding that row
     * resets it to false.
     */
    public boolean isMenuToTowPage = false;

    @BindView(R.id.xrfv_content)
    public XRefreshView xRefreshView;

    @BindView(R.id.recyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.dev_level_tab)
    public DevLevelTabLayout devLevelTabLayout;

    //---------☆-------支付组件------☆-----------//
    @BindView(R.id.title_layout_pay_way)
    public View line1;
    @BindView(R.id.layout_pay_way)
    public ConstraintLayout layoutPayWay;
    @BindView(R.id.tvPayWayTitle)
    public TextView tvPayWayTitle;
    @BindView(R.id.icon_pay_way)
    public SimpleDraweeView iconPayWay;
    @BindView(R.id.tvPayWay)
    public TextView tvPayWay;
    @BindView(R.id.img_icon_more_pay_way)
    public ImageView imgIconMorePayWay;
    public List<PayMode> mPayModeList;
    //---------☆-------支付组件------☆-----------//

    //---------☆-------吊牌组件------☆-----------//
    @BindView(R.id.title_layout_my_coupons)
    public View line2;
    @BindView(R.id.layout_my_coupons)
    public ConstraintLayout layoutMyCoupons;
    @BindView(R.id.tvCouponTitle)
    public TextView tvCouponTitle;
    @BindView(R.id.tvCouponPrice)
    public TextView tvCouponPrice;
    @BindView(R.id.img_icon_more_coupon)
    public ImageView imgIconMoreCoupon;
    //---------☆-------吊牌组件------☆-----------//

    //---------☆-------手机号头部组件------☆-----------//
    @BindView(R.id.title_layout_mobile_info)
    public View line3;
    @BindView(R.id.tvMobileTitle)
    public TextView tvMobileTitle;
    @BindView(R.id.tvMobileName)
    public TextView tvMobileName;
    //---------☆-------手机号头部组件------☆-----------//

    //---------☆-------支付详情组件------☆-----------//
    @BindView(R.id.tvOrderPriceTitle)
    public TextView tvOrderPriceTitle;
    @BindView(R.id.tvOrderPrice)
    public TextView tvOrderPrice;
    @BindView(R.id.tvPriceTitle)
    public TextView tvPriceTitle;
    @BindView(R.id.tvOrgPriceYuan)
    public TextView tvOrgPriceYuan;
    @BindView(R.id.tvPrice)
    public TextView tvPrice;
    @BindView(R.id.tvDiscountTitle)
    public TextView tvDiscountTitle;
    @BindView(R.id.tvDiscountYuan)
    public TextView tvDiscountYuan;
    @BindView(R.id.tvDiscount)
    public TextView tvDiscount;
    @BindView(R.id.tvCouponYuan)
    public TextView tvCouponYuan;
    //--------☆------自动续费相关控件☆-----
    @BindView(R.id.ivAutoRenewalHelp)
    public ImageView ivAutoRenewalHelp;
    @BindView(R.id.switchAutoRenewal)
    public Switch switchAutoRenewal;
    @BindView(R.id.tvAutoRenewalTitle)
    public TextView tvAutoRenewalTitle;
    @BindView(R.id.tvRenewalYuan)
    public TextView tvRenewalYuan;
    @BindView(R.id.tvAutoDiscount)
    public TextView tvAutoDiscount;
    //---------☆-------支付详情组件------☆-----------//

    //---------☆-------优惠提示------☆-----------//
    @BindView(R.id.tvPreferentialTip)
    public TextView tvPreferentialTip;
    @BindView(R.id.tvPreferential)
    public TextView tvPreferential;
    //---------☆-------优惠提示------☆-----------//

    //---------☆-------按钮------☆-----------//
    @BindView(R.id.tvPayButton)
    public TextView tvPayButton;
    @BindView(R.id.rl_purchase_tip)
    public RelativeLayout mRlPurchaseTip;

    //---------☆-------特权------☆-----------//
    @BindView(R.id.tvPrivilegeDesc)
    public TextView tvPrivilegeDesc;
    @BindView(R.id.layoutPrivileges)
    public GridLayout mLayoutPrivileges;

    //---------☆-------菜单分页------☆-----------//
    @BindView(R.id.rl_menus_more)
    public ConstraintLayout mRlMenusMore;
    @BindView(R.id.tv_menus_more_back_string)
    public TextView mRvMenusMore;
    @BindView(R.id.iv_menus_back)
    public ImageView mIvMenusBack;
    @BindView(R.id.iv_menus_next)
    public ImageView mIvMenusNext;

    //---------☆-------协议------☆-----------//
    @BindView(R.id.rl_agreement)
    public RelativeLayout rlAgreement;
    @BindView(R.id.iv_agreement)
    public ImageView ivAgreementSelected;
    @BindView(R.id.tv_auto_renewal_protocol)
    public TextView tvIPhoneAgreement;
    @BindView(R.id.rl_ios_agreement)
    public RelativeLayout mRlIosAgreement;
    @BindView(R.id.tv_agreement)
    public TextView tvQuestion;
    @BindView(R.id.tv_ios_adaptation_game_list)
    public TextView tvIosAdaptationGameList;
    @BindView(R.id.tb_ios_device)
    public CheckBox mCbCheckAgreement;
    /**
     * Holds the goods rows. changeMenuPage hands all its goods back to the view helper so they can
     * be paged again.
     */
    public SetMealAdapter adapter;
    //---------☆-------套餐选择------☆-----------//
    private UpgradeNoticeDialogHelper privilegeHelper;
    /**
     * upgradeBean comes from previewUpgradeSuccess and padBean from previewRechargeSuccess.
     * showPrivilegeDialog reads their privilege icons, and it checks upgradeBean first.
     */
    private PurchaseUpgradeBean upgradeBean;
    private PurchasePadBean padBean;
    private UpgradeViewHelper viewHelper;
    /**
     * These hold the two halves of the joined list for level "2" when iOS purchase is enabled.
     * Whichever preview returns first waits here, and the second one merges with it. A refresh
     * nulls them before reloading so a stale half is never merged.
     */
    private List<PurchasePadBean> purchasePadList = null;
    private List<PurchasePadBean> rechargePadList = null;

    @Override
    protected boolean isNeedLoadingLayout() {
        return true;
    }

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Hook for supplying the presenter. Every cast of mPresenter in this class assumes it is a
     * PurchasePresenter.
     */
    protected PurchasePresenter createPresenter() {
        return new PurchasePresenterImpl();
    }

    /**
     * Builds the launch intent for a new pad. No pad code is passed, so intentPadCode stays "" and
     * the pay request for this type sends no pad code.
     */
    public static Intent getNewPadStartIntent(Context context, String from, String padType) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        intent.putExtra("in_type", INTENT_NEW);
        intent.putExtra("in_pad_type", padType);
        intent.putExtra("from", from);
        return intent;
    }

    /**
     * Builds the launch intent for renewing an existing pad. The pad code picks the recharge
     * preview and goes into the pay request as padCode.
     */
    public static Intent getRenewalStartIntent(Context context, String padCode,
                                               String padName, String from, String padType) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        intent.putExtra("in_type", INTENT_RENEWAL);
        intent.putExtra("in_pad_type", padType);
        intent.putExtra("in_pad_code", padCode);
        intent.putExtra("in_pad_name", padName);
        intent.putExtra("from", from);
        return intent;
    }

    /**
     * Builds the upgrade launch intent. It carries no pad type, so readIntentParams falls back to
     * "ANDROID", and the pad level decides whether the renewal path is used.
     */
    public static Intent getUpgradeStartIntent(Context context, String padCode,
                                               String padName, String padLevel, String from) {
        Intent intent = new Intent(context, PurchaseActivity.class);
        intent.putExtra("in_type", INTENT_UPGRADE);
        intent.putExtra("in_pad_code", padCode);
        intent.putExtra("in_pad_name", padName);
        intent.putExtra("in_pad_level", padLevel);
        intent.putExtra("from", from);
        return intent;
    }

    @Override
    protected boolean useNewStyleToobar() {
        return true;
    }

    @Override
    protected int getMainViewLayoutId() {
        return R.layout.transaction_activity_purchase;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The intent fields have to be read before initViews, because the title, the refresh
        // branches and the iOS tab height all depend on them.
        super.onCreate(savedInstanceState);
        readIntentParams();
        initViews();
        viewHelper = new UpgradeViewHelper();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers the receiver on the first resume. It registers again after the "next step"
        // path unregistered it, because that path resets the flag.
        if (!payReceiverRegistered) {
            registerPayReceiver();
            payReceiverRegistered = true;
        }
        // After a wallet top-up, the pay modes are reloaded so the new balance is used. Without
        // this, the insufficient-balance check would still use the old balance.
        if (mPresenter != null && walletReturnPending) {
            PurchasePresenter presenter = (PurchasePresenter) mPresenter;
            presenter.loadPayModes(0);
        }
    }

    private void registerPayReceiver() {
        // Results broadcast under the "rf_action_ex_pay_result" action reach the helper's
        // wxPayReceiver, which reports back through the PayHelperCallback methods of this
        // activity.
        payHelper = new PayHelper(this, intentPadCode, this);
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("rf_action_ex_pay_result");
        registerReceiver(payHelper.wxPayReceiver, mIntentFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // While auto-renewal is on, a returned coupon is dropped and the coupon row shows the
        // "none available" text instead.
        if (REQUEST_CODE_PICK_COUPON == requestCode && RESULT_OK == resultCode) {
            if (switchAutoRenewal != null && switchAutoRenewal.isChecked()) {
                tvCouponPrice.setText("暂无可用");
                return;
            }

            // With no goods selected there is nothing to discount, so the result is ignored.
            if (viewHelper.sCurrentSelectedSetMeal == null) {
                return;
            }
            // A null coupon means none was picked. It still reaches showCouponDiscountPrice, with
            // hasActiveCoupon false and the returned count.
            GoodsCouponBean goodsCoupon = (GoodsCouponBean) data.getSerializableExtra("goodsCoupon");
            int couponCount = data.getIntExtra("couponCount", 0);
            // A coupon counts as active only when its discount is above zero. A picked coupon with
            // a discount of 0 shows the "not usable" toast and leaves the current coupon display
            // as it is.
            boolean hasActiveCoupon = goodsCoupon != null && goodsCoupon.getGoodsDiscountMoney() > 0;
            if (goodsCoupon != null && !hasActiveCoupon) {
                ToastHelper.show("该优惠券本次交易不可用");
                return;
            }
            viewHelper.showCouponDiscountPrice(this, hasActiveCoupon, couponCount, goodsCoupon);
        } else if (requestCode == PayController.YSSDK_REQUEST_CODE) {
            if (payHelper != null) {
                payHelper.onYsSDKFail();
            }
            ToastHelper.show("支付失败:" + resultCode);
        }
    }

    @Override
    public void onBackPressed() {
        // The button reads "confirm payment" only in the order confirmation state. In that state,
        // back asks first, and otherwise back leaves at once.
        if (tvPayButton != null && "确认支付".equals(tvPayButton.getText().toString())) {
            showCancelOrderDialog();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering here pairs with the registration in onResume. The upgrade notice is closed
        // only if it was ever created.
        super.onDestroy();
        unregisterPayReceiver();
        if (privilegeHelper != null) {
            privilegeHelper.dismissUpgradeNotice();
        }
    }

    private void unregisterPayReceiver() {
        if (payReceiverRegistered) {
            unregisterReceiver(payHelper.wxPayReceiver);
            payReceiverRegistered = false;
        }
    }

    private void showCancelOrderDialog() {
        // The dialog cannot be cancelled, so the user must answer it. Its OK ("give up") finishes
        // the activity, and the other button keeps the user on the order.
        NewCommonDialog miuiLimitDialog = new NewCommonDialog();
        miuiLimitDialog.isContentCenter(true);
        miuiLimitDialog.setCancelable(false);
        miuiLimitDialog.setOkClickeListener(new NewCommonDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                finish();
            }
        });
        DialogUtil.openDialog(this, miuiLimitDialog,
                miuiLimitDialog.getArgumentsBundle("取消支付",
                        "离成功只差一步了，确认放弃？", "放弃", "朕再想想"));
    }

    private void readIntentParams() {
        // Missing extras fall back: the type to INTENT_NEW, the pad type to "ANDROID", the code
        // and the name to "". The pad level and from stay null when they are absent.
        intentType = getIntent().getIntExtra("in_type", INTENT_NEW);
        intentPadType = getIntent().getStringExtra("in_pad_type");
        intentPadType = intentPadType == null ? "ANDROID" : intentPadType;
        intentPadCode = getIntent().getStringExtra("in_pad_code");
        intentPadCode = intentPadCode == null ? "" : intentPadCode;
        intentPadName = getIntent().getStringExtra("in_pad_name");
        intentPadName = intentPadName == null ? "" : intentPadName;
        intentPadLevel = getIntent().getStringExtra("in_pad_level");
        from = getIntent().getStringExtra("from");
        // The type and source are also stored through CCSPUtil under "purchase_type" and
        // "purchase_from" when a context is available, and both are logged.
        if (mContext != null) {
            CCSPUtil.put(mContext, "purchase_type", intentType);
            CCSPUtil.put(mContext, "purchase_from", from);
        }
        StatisticsHelper.statisticsStatInfo("PurchaseActivity",
                "intent:" + intentType + ", from:" + from);
    }

    /**
     * Applies only to level "2". Tab index 0 gets the renewal title and index 1 the iOS purchase
     * title, matching requestPay, which treats index 1 as a new purchase.
     */
    public void updateTitle(int index) {
        if (!"2".equals(intentPadLevel)) return;

        if (index == 0) {
            setUpToolBar(R.id.title, "续费");
        } else if (index == 1) {
            setUpToolBar(R.id.title, "购买IOS小貓手机");
        }
    }

    private void initViews() {
        // Level "2" upgrades get the renewal title because the refresh and the pay request treat
        // them as renewals too.
        if (intentType == INTENT_NEW) {
            setUpToolBar(R.id.title, "新增小貓手机");
        } else if (intentType == INTENT_RENEWAL || (intentType == INTENT_UPGRADE && "2".equals(intentPadLevel))) {
            setUpToolBar(R.id.title, "续费");
        } else if (intentType == INTENT_UPGRADE) {
            setUpToolBar(R.id.title, "升级");
        }

        CustomGifHeader customGifHeader = new CustomGifHeader(mContext, ContextCompat.getColor(this,
                R.color.basic_brivitor_bg_window));
        xRefreshView.setCustomHeaderView(customGifHeader);
        // With auto refresh on, the first data load also goes through this listener, so every load
        // path shares its reset and caching steps.
        xRefreshView.setAutoRefresh(true);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean b) {
                // Each refresh unticks the iOS agreement box and lets viewHelper cache what is
                // shown before the new data arrives.
                if (mPresenter == null) {
                    return;
                }
                if (mCbCheckAgreement != null)
                    mCbCheckAgreement.setChecked(false);

                viewHelper.cacheLastShowingData(PurchaseActivity.this);
                // The preview depends on the intent: purchase goods for the pad type, recharge
                // goods for the pad code, or upgrade goods for the pad code.
                if (intentType == INTENT_NEW) {
                    PurchasePresenter presenter = (PurchasePresenter) mPresenter;
                    presenter.loadPreviewPurchase(intentPadType);
                } else if (intentType == INTENT_RENEWAL ||
                        ("2".equals(intentPadLevel) && intentType == INTENT_UPGRADE)) {
                    // rechargePadList is nulled before its reload so previewPurchaseSuccess cannot
                    // merge with an old list. purchasePadList is handled the same way when the iOS
                    // list is also reloaded.
                    rechargePadList = null;
                    PurchasePresenter presenter = (PurchasePresenter) mPresenter;
                    presenter.loadPreviewRecharge(intentPadCode);

                    //支持购买IPad
                    if (GlobalDataHolder.instance().isIosPadPurchaseEnabled()
                            && "2".equals(intentPadLevel)) {
                        purchasePadList = null;
                        PurchasePresenter purchasePresenter = (PurchasePresenter) mPresenter;
                        purchasePresenter.loadPreviewPurchase("IOS");
                    }
                } else if (intentType == INTENT_UPGRADE) {
                    PurchasePresenter presenter = (PurchasePresenter) mPresenter;
                    presenter.loadPreviewUpgrade(intentPadCode);
                }

                // Pay modes are reloaded on every refresh, whatever the intent type, and that
                // selects a default pay mode again.
                PurchasePresenter presenter = (PurchasePresenter) mPresenter;
                presenter.loadPayModes(0);
            }
        });

        // For iOS pads the level tab gets the iOS height and no top margin.
        if ("IOS".equals(intentPadType)) {
            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) devLevelTabLayout.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.transaction_height_dev_level_ios);
            layoutParams.topMargin = 0;
            devLevelTabLayout.setLayoutParams(layoutParams);
        }

        //初始化recyclerView;
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,
                false));
        mRecyclerView.addItemDecoration(new LinearItemDecoration(1,
                (int) getResources().getDimension(R.dimen.transaction_height_set_menu_list_divider), 0));
        adapter = new SetMealAdapter(this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        // The privilege grid starts hidden. Tapping the description toggles it through viewHelper.
        mLayoutPrivileges.setVisibility(View.GONE);
    }

    @OnClick({R.id.tvPrivilegeDesc, R.id.layout_my_coupons, R.id.layout_pay_way, R.id.tvPayButton,
            R.id.ivAutoRenewalHelp, R.id.rl_menus_more, R.id.tv_auto_renewal_protocol,
            R.id.iv_agreement, R.id.tv_ios_adaptation_game_list, R.id.tv_agreement})
    public void onClick(View v) {
        // Fast repeated clicks are dropped. Nothing runs once the bound views are gone, which is
        // signalled by mRecyclerView being null.
        if (ClickChecker.instance().tooFast(v)) return;

        if (mRecyclerView == null) return;

        if (R.id.tvPrivilegeDesc == v.getId()) {
            // Shows the grid when it is hidden and hides it when it is visible, passing the new
            // state to viewHelper.
            boolean isShowDesc = mLayoutPrivileges.getVisibility() != View.VISIBLE;
            viewHelper.openClosePrivilege(PurchaseActivity.this, isShowDesc);
            StatisticsHelper.statisticsStatInfo("click_purchase_privilege", "isShow:" + isShowDesc);
        } else if (R.id.layout_my_coupons == v.getId()) {
            //跳转到我的优惠券;
            if (viewHelper.sCurrentSelectedSetMeal == null) {
                return;
            }
            // The coupon list gets the goods id and the auto-renewal state. The pick comes back
            // through onActivityResult under REQUEST_CODE_PICK_COUPON.
            Intent intent = new Intent(PurchaseActivity.this, MyCouponsActivity.class);
            intent.putExtra("goodsId", viewHelper.sCurrentSelectedSetMeal.getId());
            intent.putExtra("isAutoRenewal", switchAutoRenewal.isChecked());
            startActivityForResult(intent, REQUEST_CODE_PICK_COUPON);
            StatisticsHelper.statisticsStatInfo("click_purchase_coupon", null);
        } else if (R.id.layout_pay_way == v.getId()) {
            //弹出支付方式选择;
            String payWay = tvPayWay.getText().toString();
            // "--" or an empty label means no pay mode is loaded, so the selection dialog is not
            // opened.
            if ("--".equals(payWay) || "".equals(payWay)) {
                ToastHelper.show("支付方式异常，请稍后再试试");
                return;
            }
            new PaySelectionDialog().showDialog(getSupportFragmentManager(), payWay,
                    mPayModeList, new PaySelectionAdapter.PaySelectListener() {
                        @Override
                        public void onPaySelected(PayMode payMode) {
                            viewHelper.onPayWaySelected(PurchaseActivity.this, payMode);
                            StatisticsHelper.statisticsStatInfo("click_purchase_pay_mode", "payMode:" + payMode.getPayModeCode());
                        }
                    }, false);
        } else if (R.id.tvPayButton == v.getId()) {
            // The button text decides the flow. "Next step" goes to the order edit screen, and any
            // other text pays on this screen.
            String number = tvPayButton.getText().toString();
            if ("下一步".equals(number)) {
                // A bound phone number is required first. Without one, the user is sent to bind it
                // and nothing else happens.
                String phone = (String) CCSharedData.getUserData("user_bind_phone");
                if (TextUtils.isEmpty(phone)) {
                    ToastHelper.show("需要先绑定手机号，才能申请小貓手机");
                    GlobalJumpUtil.launchBindPhone(mContext);
                    return;
                }

                if (viewHelper.sCurrentSelectedSetMeal == null) {
                    return;
                }

                //启动订单页面
                unregisterPayReceiver();
                String couponCode = viewHelper.sCurrentCoupon == null ? "" :
                        viewHelper.sCurrentCoupon.getCouponCode();
                // Sends the goods id as a string, the coupon code ("" when there is none) and the
                // current order price.
                startActivity(SvipOrderEditActivity.getStartIntent(this,
                        intentPadCode, viewHelper.sCurrentSelectedSetMeal.getId() + ""
                                , couponCode, viewHelper.sCurrentOrderPrice));
                StatisticsHelper.statisticsStatInfo("click_purchase_pay_btn", "type:next_step");
            } else {
                //购买,续费时点击
                if (intentType == INTENT_UPGRADE) {
                    // Upgrade path. It needs a pay mode, and with "BAIDU_PAY" and the switch on,
                    // the agreement must be ticked. Level "2" also needs a selected goods item
                    // because it pays like a renewal, while other upgrades pay without one.
                    if (viewHelper.sCurrentPayMode == null) {
                        return;
                    }
                    if (viewHelper.sCurrentPayMode.getPayModeCode().equals("BAIDU_PAY")) {
                        if (switchAutoRenewal != null && switchAutoRenewal.isChecked() &&
                                !isAgreementSelected) {
                            ToastHelper.show("请同意自动续费协议");
                            return;
                        }
                    }
                    if (!"2".equals(intentPadLevel) || viewHelper.sCurrentSelectedSetMeal != null) {
                        // When the wallet is the pay mode and its balance is below the order
                        // price, the top-up dialog opens instead of the payment.
                        if (isWalletBalanceInsufficient(viewHelper.sCurrentPayMode)) {
                            showWalletInsufficientDialog();
                            return;
                        }
                        // Level "2" pays at once. Other upgrades first go through the privilege
                        // notice, which pays on confirm, or pays straight away when there are no
                        // icons.
                        if ("2".equals(intentPadLevel)) {
                            startPayRequest();
                        } else {
                            showPrivilegeDialog(R.layout.transaction_dialog_upgrade_gvip_notice);
                        }
                        StatisticsHelper.statisticsStatInfo("click_purchase_pay_btn", "type:upgrade");
                    }
                } else {
                    // Purchase and renewal need both a goods item and a pay mode. iOS pads also
                    // need the service agreement box ticked before the auto-renewal and wallet
                    // checks run.
                    if (viewHelper.sCurrentSelectedSetMeal == null || viewHelper.sCurrentPayMode == null)
                        return;
                    //是否勾选ios服务协议
                    if ("IOS".equals(intentPadType) && !mCbCheckAgreement.isChecked()) {
                        ToastHelper.show("请勾选iPhone小貓手机服务协议");
                        return;
                    }

                    //百度支付校验是否同意自动续费协议
                    if (viewHelper.sCurrentPayMode.getPayModeCode().equals("BAIDU_PAY")) {
                        if (switchAutoRenewal != null && switchAutoRenewal.isChecked() &&
                                !isAgreementSelected) {
                            ToastHelper.show("请同意自动续费协议");
                            return;
                        }
                    }

                    if (isWalletBalanceInsufficient(viewHelper.sCurrentPayMode)) {
                        showWalletInsufficientDialog();
                        return;
                    }
                    startPayRequest();
                    StatisticsHelper.statisticsStatInfo("click_purchase_pay_btn", "type:purchase_renewal");
                }
            }

        } else if (R.id.ivAutoRenewalHelp == v.getId()) { //自动续费提示;
            NewCommonDialog newCommonDialog = new NewCommonDialog();
            newCommonDialog.isNeedCancel(false);
            FragmentUtil.openDialog(getSupportFragmentManager(), newCommonDialog,
                    newCommonDialog.getArgumentsBundle("自动续费声明",
                            getResources().getString(R.string.transaction_pay_auto_renew_tip),
                            "知道了", "取消"));
            StatisticsHelper.statisticsStatInfo("orderAutoRenewState", "");
        } else if (R.id.rl_menus_more == v.getId()) { //套餐菜单分页
            // Flips the page flag and logs the direction. changeMenuPage then redraws the paging
            // row and the goods page.
            isMenuToTowPage = !isMenuToTowPage;
            if (isMenuToTowPage) {
                StatisticsHelper.statisticsStatInfo("checkOrderMorePackage", "");
            } else {
                StatisticsHelper.statisticsStatInfo("PurchaseOrderMorePackageReturn", "");
            }
            changeMenuPage(isMenuToTowPage);
        } else if (R.id.tv_auto_renewal_protocol == v.getId()) { //自动续费协议
            GlobalJumpUtil.launchWeb(mContext, "red_finger_web", "自动续费服务协议",
                    "https://www.cloudphone.example/agreement/auto-renew.html", true);
        } else if (R.id.iv_agreement == v.getId()) { //是否同意自动续费协议
            // The flag and its icon change together so the icon always matches what the pay checks
            // read.
            if (ivAgreementSelected != null) {
                if (isAgreementSelected) {
                    StatisticsHelper.statisticsStatInfo("orderAutoRenewAgreeUnselected", "");
                    ivAgreementSelected.setImageResource(R.drawable.basic_icon_un_choose);
                    isAgreementSelected = false;
                } else {
                    StatisticsHelper.statisticsStatInfo("orderAutoRenewAgreeSelected", "");
                    ivAgreementSelected.setImageResource(R.drawable.basic_icon_choose);
                    isAgreementSelected = true;
                }
            }
        } else if (R.id.tv_ios_adaptation_game_list == v.getId()) { //ios 适配游戏列表
            GlobalJumpUtil.launchWeb(mContext, "red_finger_web", "支持游戏列表",
                    "https://hd.cloudphone.example/h5app/ioslistGame/index.html", true);
            StatisticsHelper.statisticsStatInfo("orderIOSSupportGame", "");
        } else if (R.id.tv_agreement == v.getId()) { // 协议
            GlobalJumpUtil.launchWeb(mContext, "red_finger_web", "iPhone小貓手机协议",
                    "https://www.cloudphone.example/termofservice/iospro.htm", true);
        }
    }

    /**
     * 重置菜单分页
     *
     * @param isMenuPage
     */
    public void changeMenuPage(boolean isMenuPage) {
        // Page two shows the back arrow and the "back" text, and page one shows the next arrow and
        // the "more" text. In both cases viewHelper pages all adapter goods again.
        if (isMenuPage) {
            mIvMenusBack.setVisibility(View.VISIBLE);
            mIvMenusNext.setVisibility(View.GONE);
            mRvMenusMore.setText(getResources().getText(R.string.transaction_menus_more_back_string));
        } else {
            mIvMenusBack.setVisibility(View.GONE);
            mIvMenusNext.setVisibility(View.VISIBLE);
            mRvMenusMore.setText(getResources().getText(R.string.transaction_menus_more_string));
        }
        if (adapter != null && viewHelper != null) {
            viewHelper.showMenusPaging(PurchaseActivity.this, adapter.getAllGoods());
        }
    }

    /**
     * 是否展示套餐分页
     * @param isShowPage
     */
    public void isMenuMorePage(boolean isShowPage) {
        // Hiding the paging row also resets to page one, so a later show starts from the first
        // page.
        if (isShowPage) {
            mRlMenusMore.setVisibility(View.VISIBLE);
        } else {
            isMenuToTowPage = false;
            mRlMenusMore.setVisibility(View.GONE);
        }
    }

    /**
     * True only for the "RF_WALLET" mode with a balance strictly below the order price. For
     * example, a balance of 10 against a price of 12 is insufficient, while a balance of 12
     * passes.
     */
    private boolean isWalletBalanceInsufficient(PayMode payMode) {
        return ("RF_WALLET".equals(payMode.getPayModeCode())
                && payMode.getBalance() < viewHelper.sCurrentOrderPrice);
    }

    /**
     * OK opens the wallet for a top-up and sets walletReturnPending. Coming back then reloads pay
     * modes and selects the wallet.
     */
    private void showWalletInsufficientDialog() {
        final BasicDialog dialog = new BasicDialog();
        dialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                launchActivity(WalletActivity.getStartIntent(mContext, WalletActivity.PAY_ORDER, null));
                walletReturnPending = true;
            }
        });
        FragmentUtil.openDialog(getSupportFragmentManager(), dialog,
                dialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE,
                        "钱包余额不足，是否前往充值", null, null, null, "确定",
                        "取消"));
    }

    private void showPrivilegeDialog(int layoutId) {
        // Takes the icons from the upgrade bean when it has them, and otherwise from the recharge
        // bean. A list that is not an ArrayList is skipped, because the helper takes an ArrayList.
        // With no icons, payment starts directly.
        ArrayList<PrivilegeIcons> privilegeIcons = null;
        if (upgradeBean != null && upgradeBean.getGoodsType() != null &&
                upgradeBean.getGoodsType().getPrivilegeIcons() != null) {
            List<PrivilegeIcons> tmpIcons = upgradeBean.getGoodsType().getPrivilegeIcons();
            if (tmpIcons instanceof ArrayList)
                privilegeIcons = (ArrayList<PrivilegeIcons>) tmpIcons;
        } else if (padBean != null && padBean.getPrivilegeIcons() != null) {
            List<PrivilegeIcons> tmpIcons = padBean.getPrivilegeIcons();
            if (tmpIcons instanceof ArrayList)
                privilegeIcons = (ArrayList<PrivilegeIcons>) tmpIcons;
        }

        if (privilegeIcons == null || privilegeIcons.size() == 0) {
            startPayRequest();
        } else {
            if (privilegeHelper == null) privilegeHelper = new UpgradeNoticeDialogHelper();
            privilegeHelper.showUpgradeNotice(this, layoutId, new View.OnClickListener() {
                @Override
                public void onClick(@Nullable View view) {
                    startPayRequest();
                    StatisticsHelper.statisticsStatInfo("click_purchase_pay_btn_confirm_upgrade", null);
                }
            }, privilegeIcons);
        }
    }

    /**
     * Shows loading and disables and greys the button. The success, price-error and failure paths
     * enable it again.
     */
    private void startPayRequest() {
        showLoading("请稍候");
        tvPayButton.setClickable(false);
        tvPayButton.setBackgroundResource(R.drawable.basic_bg_fillet_gray_0);
        payHelper.onGateWayRequestStart();
        requestPay();
    }

    /**
     * Returns without sending when there is no presenter or no pay mode code.
     */
    private void requestPay() {
        if (mPresenter == null) return;

        if (viewHelper.sCurrentPayMode == null || TextUtils.isEmpty(viewHelper.sCurrentPayMode.getPayModeCode()))
            return;

        String couponCode = viewHelper.sCurrentCoupon == null ? "" : viewHelper.sCurrentCoupon.getCouponCode();
        PayRequestBean payRequestBean = new PayRequestBean();
        // bizType is chosen by case. "0" is a new purchase, which also covers level "2" with tab 1
        // selected, checked first so it wins over a renewal intent. "1" is a renewal or a level
        // "2" upgrade. "3" is a plain upgrade, which sends no goods id or coupon and contractPay
        // 0.
        if (intentType == INTENT_NEW || ("2".equals(intentPadLevel)
                && devLevelTabLayout.getSelectedTabIndex() == 1)) {
            payRequestBean.setGoodsId(String.valueOf(viewHelper.sCurrentSelectedSetMeal.getId()));
            payRequestBean.setPayModeCode(viewHelper.sCurrentPayMode.getPayModeCode());
            payRequestBean.setCouponCode(couponCode);
            payRequestBean.setBizType("0");
            // contractPay is 1 when the auto-renewal switch is on, else 0. clientPrice is the
            // displayed order price, which the gateway compares when it reports a changed price.
            payRequestBean.setContractPay(switchAutoRenewal.isChecked() ? 1 : 0);
            payRequestBean.setClientPrice(viewHelper.sCurrentOrderPrice);
        } else if (intentType == INTENT_RENEWAL || ("2".equals(intentPadLevel) && intentType == INTENT_UPGRADE)) {
            payRequestBean.setPadCode(intentPadCode);
            payRequestBean.setGoodsId(String.valueOf(viewHelper.sCurrentSelectedSetMeal.getId()));
            payRequestBean.setPayModeCode(viewHelper.sCurrentPayMode.getPayModeCode());
            payRequestBean.setCouponCode(couponCode);
            payRequestBean.setBizType("1");
            payRequestBean.setContractPay(switchAutoRenewal.isChecked() ? 1 : 0);
            payRequestBean.setClientPrice(viewHelper.sCurrentOrderPrice);
        } else if (intentType == INTENT_UPGRADE) {
            payRequestBean.setPadCode(intentPadCode);
            payRequestBean.setPayModeCode(viewHelper.sCurrentPayMode.getPayModeCode());
            payRequestBean.setBizType("3");
            payRequestBean.setContractPay(0);
            payRequestBean.setClientPrice(viewHelper.sCurrentOrderPrice);
        }

        // The user id and session id come from CCSPUtil, defaulting to 0 and "" when they are not
        // stored.
        int userId = (int) CCSPUtil.get(mContext, "userId", 0);
        String sessionId = (String) CCSPUtil.get(mContext, "session_id", "");
        payRequestBean.setUserId(String.valueOf(userId));
        payRequestBean.setSessionId(sessionId);
        // The PayUtils subclass is created with the request, and the outcome arrives only through
        // the three overrides below.
        new PayUtils(payRequestBean) {

            @Override
            protected void success(JSONObject result, PayRequestBean payRequestBean) {
                // The callback can arrive after the activity is gone, in which case nothing is
                // touched.
                if (!LifeCycleChecker.isActivitySurvival(PurchaseActivity.this) || mRecyclerView == null)
                    return;

                stopLoading();
                if (tvPayButton != null) {
                    tvPayButton.setClickable(true);
                    tvPayButton.setBackgroundResource(R.drawable.base_bg_fillet_gradual_red_0dp);
                }
                // The order id and the whole result go to payHelper, together with the request's
                // os, pay mode, contract flag and current order price.
                String orderId = result.getString("orderId");
                payHelper.onGatewayV2Success(payRequestBean.getOs(), payRequestBean.getPayModeCode(),
                        payRequestBean.getContractPay(), result, orderId,
                        viewHelper.sCurrentOrderPrice, true);
            }

            @Override
            protected void error(JSONObject result) {
                // Only a bizCode of 1900001 takes the price-error path. Any other error, including
                // a missing bizCode, shows resultInfo through gateWayV2Failed.
                Integer bizCode = result.getInteger("bizCode");
                if (bizCode != null && bizCode == 1900001) {
                    //订单金额有改变;
                    gateWayV2PriceError();
                    return;
                }
                String failedMsg = result.getString("resultInfo");
                gateWayV2Failed(failedMsg);
            }

            @Override
            protected void failure(String errorMsg) {
                // A failure that carries only a message takes the same path as a gateway error.
                gateWayV2Failed(errorMsg);
            }
        };
    }

    @Override
    public void getPayModesSuccess(List<PayMode> payModes) {
        // Does nothing if the activity is gone or no list arrived, leaving the earlier selection
        // in place.
        if (!LifeCycleChecker.isActivitySurvival(this)) return;

        if (payModes == null) return;

        mPayModeList = payModes;
        String defaultPayModeCode;
        // The default pay mode is chosen in order: the wallet right after a top-up, "BAIDU_PAY"
        // when auto-renewal is on, and otherwise PayUtils2's pick from server and cached codes.
        if (walletReturnPending) {
            defaultPayModeCode = "RF_WALLET";
            walletReturnPending = false;
        } else if (switchAutoRenewal.isChecked()) {
            defaultPayModeCode = "BAIDU_PAY";
        } else {
            defaultPayModeCode = PayUtils2.chooseServerOrCachedPayModeCode(this, payModes);
        }
        if (defaultPayModeCode == null) return;

        PayMode selectedPayMode;
        // "BAIDU_PAY" is looked up by its exact code only. Other codes fall back to the first mode
        // when the code is missing from the list.
        if ("BAIDU_PAY".equals(defaultPayModeCode)) {
            selectedPayMode = PurchaseListUtils.findPayModeByCode(payModes, defaultPayModeCode);
        } else {
            selectedPayMode = PurchaseListUtils.findPayModeOrFirst(payModes, defaultPayModeCode);
        }
        viewHelper.onPayWaySelected(this, selectedPayMode);
    }

    @Override
    public void getPayModesFailed(String errorMsg) {
        // The flag is cleared even when the activity is gone, so a later resume does not reload
        // for an old top-up. A failure closes the screen.
        walletReturnPending = false;
        if (!LifeCycleChecker.isActivitySurvival(this) || mRecyclerView == null)
            return;
        Rlog.w("PurchaseActivity", "getPayModesFailed:" + errorMsg);
        ToastHelper.show(errorMsg);
        finish();
    }

    @Override
    public void previewPurchaseSuccess(List<PurchasePadBean> padBeans) {
        if (!LifeCycleChecker.isActivitySurvival(this) || mRecyclerView == null)
            return;
        xRefreshView.stopRefresh();
        // An empty or invalid goods list closes the screen, since nothing can be bought.
        if (!PurchaseListUtils.hasValidPadBeans(padBeans)) {
            ToastHelper.show("新增套餐数据为空");
            finish();
            return;
        }
        try {
            //支持ipad购买，重组数据
            if (GlobalDataHolder.instance().isIosPadPurchaseEnabled()
                    && "2".equals(intentPadLevel)) {
                if (rechargePadList != null) {
                    List<PurchasePadBean> allPadBeans = new ArrayList<>();
                    allPadBeans.addAll(rechargePadList);
                    allPadBeans.addAll(padBeans);
                    viewHelper.showPurchaseData(PurchaseActivity.this, allPadBeans);
                } else {
                    purchasePadList = padBeans;
                }
            } else {
                viewHelper.showPurchaseData(PurchaseActivity.this, padBeans);
            }
        } catch (Exception e) {
            ToastHelper.show(e.getMessage());
        }
    }

    @Override
    public void previewPurchaseFailed(String errorMsg) {
        if (!LifeCycleChecker.isActivitySurvival(this) || mRecyclerView == null) {
            return;
        }
        xRefreshView.stopRefresh();
        ToastHelper.show(errorMsg);
        finish();
    }

    @Override
    public void previewRechargeSuccess(PurchasePadBean padBean) {
        if (!LifeCycleChecker.isActivitySurvival(this) || mRecyclerView == null) {
            return;
        }
        xRefreshView.stopRefresh();
        // Stored before the null check, so showPrivilegeDialog always reads the latest value.
        this.padBean = padBean;
        if (padBean == null) {
            ToastHelper.show("套餐数据为空");
            finish();
            return;
        }

        //构造PurchasePadBean列表;
        List<PurchasePadBean> padBeans = new ArrayList<>(1);
        padBeans.add(padBean);

        try {
            //支持ipad购买，重组数据
            if (GlobalDataHolder.instance().isIosPadPurchaseEnabled()
                    && "2".equals(intentPadLevel)) {
                if (purchasePadList != null) {
                    List<PurchasePadBean> allPadBeans = new ArrayList<>();
                    allPadBeans.addAll(padBeans);
                    allPadBeans.addAll(purchasePadList);
                    viewHelper.showPurchaseData(PurchaseActivity.this, allPadBeans);
                } else {
                    rechargePadList = padBeans;
                }
            } else {
                viewHelper.showPurchaseData(PurchaseActivity.this, padBeans);
            }
        } catch (Exception e) {
            ToastHelper.show(e.getMessage());
        }
    }

    @Override
    public void previewRechargeFailed(String errorMsg) {
        // These callbacks check xRefreshView, while the others check mRecyclerView. Both are bound
        // views.
        if (!LifeCycleChecker.isActivitySurvival(this) || this.xRefreshView == null)
            return;

        xRefreshView.stopRefresh();
        ToastHelper.show(errorMsg);
        finish();
    }

    @Override
    public void previewUpgradeSuccess(PurchaseUpgradeBean bean) {
        if (!LifeCycleChecker.isActivitySurvival(this) || this.xRefreshView == null)
            return;
        // Stored before the null check for showPrivilegeDialog. A null bean closes the screen.
        this.upgradeBean = bean;
        xRefreshView.stopRefresh();
        if (bean == null) {
            ToastHelper.show("升级套餐数据为空");
            finish();
            return;
        }
        try {
            viewHelper.bindUpgrade(this, bean);
        } catch (Exception e) {
            ToastHelper.show(e.getMessage());
        }
    }

    @Override
    public void previewUpgradeFailed(String errorMsg) {
        if (!LifeCycleChecker.isActivitySurvival(this) || this.xRefreshView == null)
            return;

        xRefreshView.stopRefresh();
        ToastHelper.show(errorMsg);
        finish();
    }

    public void gateWayV2PriceError() {
        // Enables the pay button again and shows a one-button notice. Closing the notice starts a
        // refresh, which reloads the prices, and stops the loading left by startPayRequest.
        if (tvPayButton != null) {
            tvPayButton.setClickable(true);
            tvPayButton.setBackgroundResource(R.drawable.base_bg_fillet_gradual_red_0dp);
        }
        NewCommonDialog dialog = new NewCommonDialog();
        // 单个按钮，居中显示
        dialog.isContentCenter(true);
        dialog.isNeedCancel(false);
        dialog.isNeedTitle(false);
        dialog.setonDismissListener(new NewCommonDialog.onDismissListener() {
            @Override
            public void onDismiss() {
                // 重新刷新
                if (PurchaseActivity.this.xRefreshView != null) {
                    PurchaseActivity.this.xRefreshView.startRefresh();
                }
                PurchaseActivity.this.stopLoading();
            }
        });
        openDialog(dialog, dialog.getArgumentsBundle("",
                getResources().getString(R.string.transaction_confirm_order_price_error_string),
                "确认", ""));
    }

    public void gateWayV2Failed(String error) {
        // Restores the button, shows the error and reports the gateway failure to payHelper.
        if (!LifeCycleChecker.isActivitySurvival(this) || mRecyclerView == null) return;

        stopLoading();
        if (tvPayButton != null) {
            tvPayButton.setClickable(true);
            tvPayButton.setBackgroundResource(R.drawable.base_bg_fillet_gradual_red_0dp);
        }
        ToastHelper.show(error);
        //调用失败的回调函数
        payHelper.onGatewayV2Fail();
    }

    @Override
    public void getOrderDetailSuccess(OrderConfirm confirmList) {
        // Order details after a payment are passed to payHelper. getOrderDetailFail shows the
        // error and reports the failure to payHelper.
        if (!LifeCycleChecker.isActivitySurvival(this) || mRecyclerView == null) return;

        stopLoading();
        payHelper.onOrderDetailSuccess(confirmList);
    }

    @Override
    public void getOrderDetailFail(String error) {
        if (!LifeCycleChecker.isActivitySurvival(this) || mRecyclerView == null) return;

        stopLoading();
        ToastHelper.show(error);
        payHelper.onOrderDetailFail();
    }

    @Override
    public void getOrderStatus(String orderNumberId) {
        // Loads details for the given order with a loading indicator. The answer returns through
        // getOrderDetailSuccess or getOrderDetailFail.
        if (mPresenter != null) {
            showLoading("请稍候");
            PurchasePresenter purchasePresenter = (PurchasePresenter) mPresenter;
            purchasePresenter.loadOrderDetail(orderNumberId);
        }
    }

}
