package com.bravavia.transaction.purchase.helper;

import android.net.Uri;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bravavia.basic.bean.PayMode;
import com.bravavia.basic.helper.pay.AmountUtils;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.activity.processnew.PurchaseActivity;
import com.bravavia.transaction.purchase.adapter.SetMealAdapter;
import com.bravavia.transaction.purchase.bean.processnew.GoodsCouponBean;
import com.bravavia.transaction.purchase.bean.processnew.GoodsResponseDto;
import com.bravavia.transaction.purchase.bean.processnew.PrivilegeIcons;
import com.bravavia.transaction.purchase.bean.processnew.PurchasePadBean;
import com.bravavia.transaction.purchase.widget.DevLevelTabLayout;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the new purchase screen (PurchaseActivity) from the previews: the grade tabs, the set
 * meals (paged by {@link #PAGE_SIZE}), privileges, the chosen pay way and coupon, discount, auto
 * renewal and the order price. The current choices are kept in the sCurrent* fields that the
 * activity reads when it asks the gateway for an order. Prices are in fen.
 */
public class PurchaseViewHelper {

    /** Set meals on the first page; the rest are on the second ("更多套餐"). */
    public static final int PAGE_SIZE = 4;

    /** Tab backgrounds by iconIndex: 0 VIP, 1 GVIP, 2 SVIP. */
    protected final int[] tabBackgrounds = {
            R.drawable.transaction_bg_tab_vip,
            R.drawable.transaction_bg_tab_gvip,
            R.drawable.transaction_bg_tab_svip
    };
    /** Tab texts (as icons) by iconIndex, selected state. */
    protected final int[] tabTextIcons = {
            R.drawable.transaction_icon_tab_vip,
            R.drawable.transaction_icon_tab_gvip,
            R.drawable.transaction_icon_tab_svip
    };
    /** Tab texts (as icons) by iconIndex, unselected state. */
    protected final int[] tabTextIconsUnselected = {
            R.drawable.transaction_icon_tab_vip_unselected,
            R.drawable.transaction_icon_tab_gvip_unselected,
            R.drawable.transaction_icon_tab_svip_unselected
    };
    /**
     * The valid iconIndex values, one per entry of the three drawable arrays; another grade needs
     * an entry in each array.
     */
    private final int[] iconIndexes = {0, 1, 2};

    /**
     * Current choices, read by the activity when it places the order; changing one without going
     * through the matching method leaves the screen showing something else.
     */
    public PayMode sCurrentPayMode;
    public GoodsResponseDto sCurrentSelectedSetMeal;
    public GoodsCouponBean sCurrentCoupon;
    /**
     * In fen; 0 when no set meal is selected.
     */
    public int sCurrentOrderPrice;

    private List<PurchasePadBean> padBeans;
    private PurchasePadBean currentPadBean;
    private List<PrivilegeIcons> currentPrivileges;
    /** The grade shown before a refresh, shown again when the new data still has it. */
    private int lastIconIndex = -1;

    /**
     * Shows the grades of the preview as tabs and the default (or last shown) grade's set meals.
     */
    public void showPurchaseData(final PurchaseActivity activity, List<PurchasePadBean> beans) {
        // Data that arrives after the activity is finishing, or before its views are bound, is
        // ignored.
        if (!LifeCycleChecker.isActivitySurvival(activity) || activity.mRecyclerView == null) {
            return;
        }
        // Invalid data leaves the screen as it was, including the previous padBeans.
        if (!PurchaseListUtils.hasValidPadBeans(beans)) {
            return;
        }
        padBeans = beans;
        int selected = PurchaseListUtils.findDefaultChoiceIndex(beans);
        // After a refresh, keep the grade the user was on if the new list still has it; otherwise
        // the default choice stays.
        if (lastIconIndex >= 0) {
            selected = PurchaseListUtils.indexOfIconIndex(beans, lastIconIndex, selected);
        }
        // A single grade gets one tab drawn through iconOf, which falls back to the VIP drawables
        // for an unknown iconIndex.
        if (beans.size() == 1) {
            PurchasePadBean only = beans.get(0);
            int icon = iconOf(only);
            activity.devLevelTabLayout.showSingleTab(tabBackgrounds[icon], tabTextIcons[icon], only.getTypeIconUrl());
        } else {
            int[] selectedIcons = PurchaseListUtils.mapIconIndexes(beans, tabTextIcons, iconIndexes);
            int[] unselectedIcons = PurchaseListUtils.mapIconIndexes(beans, tabTextIconsUnselected, iconIndexes);
            activity.devLevelTabLayout.setTabs(selectedIcons, unselectedIcons,
                    PurchaseListUtils.getTypeIconUrls(beans), selected);
        }
        // Replaced on every call. It reads padBeans, not beans, so a click after a refresh uses
        // the latest list; an out-of-range position is ignored.
        activity.devLevelTabLayout.setOnTabClickListener(new DevLevelTabLayout.OnTabClickListener() {
            @Override
            public void onTabClick(int position, int tabCount) {
                if (padBeans == null || position < 0 || position >= padBeans.size()) {
                    return;
                }
                activity.updateTitle(position);
                showPadBean(activity, padBeans.get(position));
            }
        });
        // Title and content must follow the same index the tab layout was told is selected.
        activity.updateTitle(selected);
        showPadBean(activity, beans.get(selected));
    }

    private int iconOf(PurchasePadBean bean) {
        int icon = bean.getIconIndex();
        // Clamps to a valid array index: an iconIndex of 5 or -1 gives 0.
        return icon < 0 || icon >= tabBackgrounds.length ? 0 : icon;
    }

    /** One grade: its privileges, set meals, pay button text and the first (or last) meal. */
    private void showPadBean(PurchaseActivity activity, PurchasePadBean bean) {
        currentPadBean = bean;
        // Remembered here so a refresh comes back to this grade.
        lastIconIndex = bean.getIconIndex();
        showPrivileges(activity, bean.getPrivilegeDesc(), bean.getPrivilegeIcons());
        showMobileInfo(activity);
        activity.tvPayButton.setText(TextUtils.isEmpty(bean.getBtnTitle()) ? "立即支付" : bean.getBtnTitle());
        List<GoodsResponseDto> goods = bean.getGoodsResponseDtoList();
        // Null entries are dropped before the list reaches the adapter and the paging in
        // showMenusPaging.
        PurchaseListUtils.removeNullGoods(goods);
        // The adapter holds the grade's goods first: changeMenuPage pages what the adapter holds.
        activity.adapter.setGoodsList(goods, goods, true);
        // The "more" control appears only when a second page exists, that is, with more than
        // PAGE_SIZE meals.
        activity.isMenuMorePage(goods != null && goods.size() > PAGE_SIZE);
        // A new grade always opens on its first page.
        activity.isMenuToTowPage = false;
        activity.changeMenuPage(false);
    }

    /**
     * Shows the page of set meals that the activity's paging state asks for and selects its first
     * meal (the adapter highlights the first row of a new list).
     */
    public void showMenusPaging(final PurchaseActivity activity, List<GoodsResponseDto> allGoods) {
        if (!LifeCycleChecker.isActivitySurvival(activity) || activity.adapter == null) {
            return;
        }
        List<GoodsResponseDto> display = new ArrayList<>();
        if (allGoods != null) {
            // With 6 meals the first page is subList(0, 4) and the second is subList(4, 6). With 3
            // meals a second-page request falls back to subList(0, 3).
            int from = activity.isMenuToTowPage && allGoods.size() > PAGE_SIZE ? PAGE_SIZE : 0;
            int to = from == 0 ? Math.min(PAGE_SIZE, allGoods.size()) : allGoods.size();
            display.addAll(allGoods.subList(from, to));
        }
        // Registered again each time, so a tap selects through this helper and updates the coupon
        // and price.
        activity.adapter.setOnMealSelectListener(new SetMealAdapter.OnMealSelectListener() {
            @Override
            public void onMealSelected(GoodsResponseDto meal) {
                selectSetMeal(activity, meal);
            }
        });
        activity.adapter.setGoodsList(allGoods, display, true);
        // The first shown meal becomes the selection; an empty page clears it and shows "--"
        // prices.
        selectSetMeal(activity, display.isEmpty() ? null : display.get(0));
    }

    /** A set meal was chosen: auto renewal, best coupon, discount and the order price follow. */
    private void selectSetMeal(final PurchaseActivity activity, GoodsResponseDto meal) {
        sCurrentSelectedSetMeal = meal;
        // No meal: the price fields show "--" and the order price is 0.
        if (meal == null) {
            sCurrentOrderPrice = 0;
            activity.tvPrice.setText("--");
            activity.tvOrderPrice.setText("--");
            return;
        }
        activity.tvPrice.setText(AmountUtils.fen2yuan(meal.getGoodsOrgPrice()));
        setAutoRenewalVisibility(activity, meal.getAutoRenewal() == 1);
        showDiscount(activity, meal, meal.getInActivity());
        activity.layoutMyCoupons.setVisibility(View.VISIBLE);
        activity.line2.setVisibility(View.VISIBLE);
        List<GoodsCouponBean> usable = meal.getUsableCouponList();
        GoodsCouponBean best = null;
        if (usable != null) {
            // Best coupon: the largest goodsDiscountMoney above 0, and the first one on ties; null
            // entries and coupons worth 0 are skipped. For 300, 500 and 500 fen, the first 500 is
            // picked.
            for (GoodsCouponBean coupon : usable) {
                if (coupon != null && coupon.getGoodsDiscountMoney() > 0
                        && (best == null || coupon.getGoodsDiscountMoney() > best.getGoodsDiscountMoney())) {
                    best = coupon;
                }
            }
        }
        // The count covers every entry of the usable list, not only the coupons that could be
        // picked as best.
        int count = usable == null ? 0 : usable.size();
        // Read after setAutoRenewalVisibility, which unchecks the switch for meals without auto
        // renewal.
        if (activity.switchAutoRenewal.isChecked()) {
            // Auto renewal takes no coupon.
            sCurrentCoupon = null;
            activity.tvCouponPrice.setText("暂无可用");
            updateOrderPrice(activity);
        } else {
            showCouponDiscountPrice(activity, best != null, count, best);
        }
    }

    /** Privilege text and the icons opened by "特权说明"; the grid starts closed. */
    protected void showPrivileges(PurchaseActivity activity, String privilegeDesc, List<PrivilegeIcons> icons) {
        currentPrivileges = icons;
        activity.tvPrivilegeDesc.setText(TextUtils.isEmpty(privilegeDesc) ? "特权说明" : privilegeDesc);
        activity.tvPrivilegeDesc.setVisibility(icons == null || icons.isEmpty() ? View.GONE : View.VISIBLE);
        openClosePrivilege(activity, false);
    }

    /** Shows or hides the privilege grid, filling it with the current grade's icons. */
    public void openClosePrivilege(PurchaseActivity activity, boolean show) {
        GridLayout grid = activity.mLayoutPrivileges;
        grid.removeAllViews();
        if (!show || currentPrivileges == null || currentPrivileges.isEmpty()) {
            grid.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < currentPrivileges.size(); i++) {
            PrivilegeIcons icon = currentPrivileges.get(i);
            // Three columns: item i goes to row i / 3 and column i % 3, so item 4 lands at row 1,
            // column 1. Weight 1 with width 0 gives the columns equal width.
            GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(i / 3, 1.0f),
                    GridLayout.spec(i % 3, 1.0f));
            params.width = 0;
            params.height = GridLayout.LayoutParams.WRAP_CONTENT;
            LinearLayout item = (LinearLayout) LayoutInflater.from(activity)
                    .inflate(R.layout.transaction_item_privilege, grid, false);
            ImageView image = item.findViewById(R.id.img_privilege);
            // An empty URL leaves the layout's default image.
            if (!TextUtils.isEmpty(icon.getPrivilegeUrl())) {
                image.setImageURI(Uri.parse(icon.getPrivilegeUrl()));
            }
            TextView name = item.findViewById(R.id.tv_privilege);
            name.setText(icon.getPrivilegeName());
            grid.addView(item, params);
        }
        grid.setVisibility(View.VISIBLE);
    }

    /** The pad being renewed or upgraded; hidden when buying a new one. */
    protected void showMobileInfo(PurchaseActivity activity) {
        // Shown only when renewing or upgrading a named pad.
        boolean show = activity.intentType != PurchaseActivity.INTENT_NEW
                && !TextUtils.isEmpty(activity.intentPadName);
        activity.line3.setVisibility(show ? View.VISIBLE : View.GONE);
        activity.tvMobileTitle.setVisibility(show ? View.VISIBLE : View.GONE);
        activity.tvMobileName.setVisibility(show ? View.VISIBLE : View.GONE);
        activity.tvMobileName.setText(activity.intentPadName);
    }

    /**
     * The auto-renewal row (switch, price, agreement) shows only for meals that offer it; turning
     * the switch on picks the DXM pay way and drops the coupon.
     */
    protected void setAutoRenewalVisibility(final PurchaseActivity activity, boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        // The listener is removed first because setChecked(false) below would otherwise call it.
        // That callback calls selectSetMeal, which calls this method again.
        activity.switchAutoRenewal.setOnCheckedChangeListener(null);
        if (!visible) {
            activity.switchAutoRenewal.setChecked(false);
        }
        activity.switchAutoRenewal.setVisibility(visibility);
        activity.tvAutoRenewalTitle.setVisibility(visibility);
        activity.ivAutoRenewalHelp.setVisibility(visibility);
        activity.tvRenewalYuan.setVisibility(visibility);
        activity.tvAutoDiscount.setVisibility(visibility);
        // The agreement row follows the switch state left from the previous meal.
        activity.rlAgreement.setVisibility(visible && activity.switchAutoRenewal.isChecked() ? View.VISIBLE : View.GONE);
        // Uses the meal that selectSetMeal stores before it calls here.
        if (visible && sCurrentSelectedSetMeal != null) {
            activity.tvAutoDiscount.setText(AmountUtils.fen2yuan(sCurrentSelectedSetMeal.getRenewalPrice()));
        }
        activity.switchAutoRenewal.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                activity.rlAgreement.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                if (isChecked) {
                    // Turning auto renewal on picks the pay mode with MODE_CODE_BAIDU; when the
                    // list has none, the pay way stays as it was.
                    PayMode baidu = PurchaseListUtils.findPayModeByCode(activity.mPayModeList, PayMode.MODE_CODE_BAIDU);
                    if (baidu != null) {
                        onPayWaySelected(activity, baidu);
                    }
                    sCurrentCoupon = null;
                    activity.tvCouponPrice.setText("暂无可用");
                    updateOrderPrice(activity);
                } else if (sCurrentSelectedSetMeal != null) {
                    // Turning it off runs the selection again, which picks the best coupon anew.
                    selectSetMeal(activity, sCurrentSelectedSetMeal);
                }
            }
        });
    }

    /** The activity discount (original minus real price) of the meal, when it is in an activity. */
    protected void showDiscount(PurchaseActivity activity, GoodsResponseDto meal, boolean show) {
        // Prices are in fen: an original price of 3000 and a real price of 2500 give a 500 fen
        // discount, shown in yuan. A discount of 0 or less hides the rows even during an activity.
        int discount = meal == null ? 0 : meal.getGoodsOrgPrice() - meal.getGoodsRealPrice();
        boolean visible = show && discount > 0;
        int visibility = visible ? View.VISIBLE : View.GONE;
        activity.tvDiscountTitle.setVisibility(visibility);
        activity.tvDiscountYuan.setVisibility(visibility);
        activity.tvDiscount.setVisibility(visibility);
        activity.tvDiscount.setText(visible ? AmountUtils.fen2yuan(discount) : "0");
        activity.mRlPurchaseTip.setVisibility(visibility);
        activity.tvPreferential.setText(visible ? AmountUtils.fen2yuan(discount) : "");
    }

    /**
     * Shows the chosen coupon (or how many could be chosen) and recomputes the order price.
     */
    public void showCouponDiscountPrice(PurchaseActivity activity, boolean hasActiveCoupon, int couponCount,
                                        GoodsCouponBean coupon) {
        // A coupon is applied only when the caller both flags it and passes one; otherwise the row
        // shows the count.
        if (hasActiveCoupon && coupon != null) {
            sCurrentCoupon = coupon;
            activity.tvCouponYuan.setVisibility(View.VISIBLE);
            activity.tvCouponPrice.setText(AmountUtils.fen2yuan(coupon.getGoodsDiscountMoney()));
        } else {
            sCurrentCoupon = null;
            activity.tvCouponYuan.setVisibility(View.GONE);
            activity.tvCouponPrice.setText(couponCount > 0 ? couponCount + "张可用" : "暂无可用");
        }
        updateOrderPrice(activity);
    }

    /** The price to pay: the meal's real price (or renewal price with auto renewal) less the coupon. */
    private void updateOrderPrice(PurchaseActivity activity) {
        if (sCurrentSelectedSetMeal == null) {
            return;
        }
        int price;
        // A renewal price of 0 or less falls back to the real price and the coupon.
        if (activity.switchAutoRenewal.isChecked() && sCurrentSelectedSetMeal.getRenewalPrice() > 0) {
            price = sCurrentSelectedSetMeal.getRenewalPrice();
        } else {
            price = sCurrentSelectedSetMeal.getGoodsRealPrice();
            if (sCurrentCoupon != null) {
                // A coupon never takes the price below 1 fen: a real price of 1000 with a 1200
                // coupon gives 1.
                price = Math.max(1, price - sCurrentCoupon.getGoodsDiscountMoney());
            }
        }
        sCurrentOrderPrice = price;
        activity.tvOrderPriceTitle.setText("实付款");
        activity.tvOrderPrice.setText(AmountUtils.fen2yuan(price));
    }

    /** The pay way row shows the chosen mode with its name and icon. */
    public void onPayWaySelected(PurchaseActivity activity, PayMode payMode) {
        sCurrentPayMode = payMode;
        if (payMode == null) {
            activity.tvPayWay.setText("--");
            activity.iconPayWay.setVisibility(View.GONE);
            return;
        }
        // payTypeName is used when it is set; payModeName is the fallback.
        String name = TextUtils.isEmpty(payMode.getPayTypeName()) ? payMode.getPayModeName() : payMode.getPayTypeName();
        activity.tvPayWay.setText(name);
        if (!TextUtils.isEmpty(payMode.getPayModePhoto())) {
            activity.iconPayWay.setImageURI(payMode.getPayModePhoto());
            activity.iconPayWay.setVisibility(View.VISIBLE);
        } else {
            activity.iconPayWay.setVisibility(View.GONE);
        }
    }

    /** Keeps the shown grade so a refresh comes back to it. */
    public void cacheLastShowingData(PurchaseActivity activity) {
        // With nothing shown yet, the last grade stays as it was.
        if (currentPadBean != null) {
            lastIconIndex = currentPadBean.getIconIndex();
        }
    }
}
