/*
 * Drives a cloud-phone purchase and renewal screen: it reads the target device's code, name and
 * level plus a page state from the launching Intent, asks the presenter for tariff packages, and
 * then builds one ViewPager page, with a matching dot, for each allowed commodity type. Results
 * come back through the public callback methods. getTariffPackagesSuccess fills the VIP, GVIP and
 * SVIP lists before it requests goods types, and getGoodsTypeInfoSuccess drops any type whose list
 * is empty, so package data has to arrive before pages are built. Selecting a page points the
 * shared RecyclerView at that type's PurchasePadAdapter and relabels the buy button. The buy
 * button then either orders a new device or renews or upgrades the chosen one, in some cases only
 * after a confirmation dialog. The current page, the selected package indexes and the pad code,
 * level and name are shared by all of these paths, and the renewal dialog rewrites them.
 */
package com.bravavia.transaction.purchase.view.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.basic.PromptCompartor;
import com.bravavia.basic.bean.AdvertisementImage;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.bean.ErrorBean;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.dialog.GvipUpDialog;
import com.bravavia.basic.dialog.RemindDialog;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.basic.helper.pay.AmountUtils;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.fragment.BaseMvpFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.bizlibrary.widget.AddPadtPageTransformerCopy;
import com.bravavia.transaction.R;
import com.bravavia.transaction.R2;
import com.bravavia.transaction.add.dialog.RenewalDialog;
import com.bravavia.transaction.bean.TariffPackageInfo;
import com.bravavia.transaction.purchase.presenter.PurchasePadPresenter;
import com.bravavia.transaction.purchase.presenter.impl.PurchasePadPresenterCopy;
import com.bravavia.transaction.purchase.activity.PayOrderActivity;
import com.bravavia.transaction.purchase.activity.PayOrderSuperVipActivity;
import com.bravavia.transaction.purchase.adapter.PadListIVAdapter;
import com.bravavia.transaction.purchase.adapter.PurchasePadAdapter;
import com.bravavia.transaction.purchase.bean.CommodityTypeBean;
import com.bravavia.transaction.purchase.bean.UpGradeBean;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.DpToPxUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * MVP fragment whose views are injected through ButterKnife annotations. Every presenter call
 * below casts mPresenter to PurchasePadPresenter, so createPresenter must return that type.
 */
public class PurchasePadFragmentCopy extends BaseMvpFragment {
    private static final String TAG = "purchase";
    @BindView(R2.id.btn_refresh)
    TextView mBtnRefresh;
    @BindView(R2.id.load_gif_view)
    AVLoadingIndicatorView mLoadGifView;
    @BindView(R2.id.text_hint_view)
    TextView mTextHintView;
    @BindView(R2.id.content_layout)
    @Nullable
    LinearLayout mContentLayout;
    /**
     * Index in mIVList of the page flagged as the default choice, or -1 when there is none. It is
     * set only for new purchases (no pad code) in getGoodsTypeInfoSuccess, and
     * applyDefaultPosition reads it to move the pager there.
     */
    private int mDefaultVPPosition = -1;//默认的VP位置
    private BasicDialog mCPUWarnDialog;
    @BindView(R2.id.load_layout)
    RelativeLayout mLoadLayout;

    /**
     * Delegates to createPresenter so a subclass can supply a different PurchasePadPresenter.
     */
    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @BindView(R2.id.view_pager)
    ViewPager mViewPager;
    @BindView(R2.id.dot_indicator_container)
    LinearLayout mDotIndicatorContainer;
    @BindView(R2.id.tv_renewal_name)
    TextView mTvRenewalName;

    /**
     * Devices offered in the renewal dialog, rebuilt by getDeviceListSuccess. The dialog's confirm
     * callback indexes this list by the chosen position, so the dialog must be built from this
     * same list.
     */
    public ArrayList<PadBean> promptList = new ArrayList<>();
    /**
     * Pager index of the visible page. The buy paths read mIVList at this index to get the page's
     * type tag, so it has to stay below mIVList.size().
     */
    private int mCurrentPosition = 0;
    private String mPadLevel;
    private String mPadCode;
    private String mPadName;
    @BindView(R2.id.title_close)
    ImageView mIvClose;
    @BindView(R2.id.tv_page_title)
    TextView mTvPageTitle;
    @BindView(R2.id.buy_pad)
    Button mBtnBuyPad;
    @BindView(R2.id.packageRecyclerView)
    RecyclerView mPackageRecyclerView;

    /**
     * Intent extra "page_state", defaulting to 1. Value 1 takes the renew/upgrade title path in
     * loadData and lets getDeviceListSuccess open the renewal dialog by itself; any other value
     * labels the screen as a new purchase.
     */
    private int mPageState;
    /**
     * Index into the VIP list last clicked by the user. initSelectMode resets only the adapter's
     * highlight to 0, not this field, so a value from an earlier visit to the page survives a page
     * switch.
     */
    private int mVipSelectedIndex = 0;  // 默认选中0  vip
    private int mGvipSelectedIndex = 0; // 默认选中0  gvip
    /**
     * Intent extra "from", saved under "purchase_from" so other screens can tell where this page
     * was opened from.
     */
    public String from = "";
    private LoadingUtils mLoadingUtils;
    /**
     * One indicator per page, added by createPageView. Index i here matches index i in mIVList,
     * which is why clearPager empties both lists together.
     */
    private List<View> mDotViews;
    /**
     * Pager pages, each tagged with its type id as a String. initSelectMode, buyUpgrade and
     * buyNewPad switch on that tag.
     */
    private List<View> mIVList;
    private List<TariffPackageInfo> mAllVipPackages;
    private List<TariffPackageInfo> mAllGvipPackages;
    private List<TariffPackageInfo> mAllTariffPackages;
    /**
     * At most the first three VIP packages, shown at first. When the server list has three or
     * fewer entries this is the same list object as mAllVipPackages.
     */
    private List<TariffPackageInfo> mVipPackages;
    /**
     * VIP packages from the fourth onward, appended when the user taps "more". This list is left
     * untouched when the server list has three or fewer entries.
     */
    private List<TariffPackageInfo> mVipExtraPackages;
    private List<TariffPackageInfo> mGvipPackages;
    private List<TariffPackageInfo> mGvipExtraPackages;
    private List<TariffPackageInfo> mSvipPackages;
    private List<AdvertisementImage> mAdvertisementImages;
    private List<UpGradeBean.PicturesBean> mUpdatePictures;
    private RemindDialog mRemindDialog;
    private GvipUpDialog mGvipUpDialog;
    /**
     * Upgrade price difference taken from UpGradeBean, or 0 after a failure. It is both the price
     * of the one-entry package built in setUpgradeLackPackage and the amount shown in the GVIP
     * upgrade dialog.
     */
    private float mBetweenPrice;
    /**
     * Failure message from getUpgradeGvipLackFail. showGvipUpgradeDialog shows it instead of its
     * generic toast, and picking a new device clears it.
     */
    private String mErrorMessage = "";
    /**
     * Position picked in the renewal dialog. applyDefaultPosition clamps it to the last page
     * index.
     */
    private int mRenewalPosition = -1; //续费弹框中选中的位置
    /**
     * When true, the refresh branch of setupPagerAdapter jumps to the final page. It is set for
     * device level "5", and by a user drag onto any page after the first.
     */
    private boolean mLastPage = false;//是否选中最后一页（续费）
    /**
     * Tracks whether the user is dragging the pager, so that only user swipes, and not
     * setCurrentItem calls, change mLastPage.
     */
    private boolean mPageDragging = false;//ViewPager 是否正在被拖动

    private PadListIVAdapter padListAdapter;

    private PurchasePadAdapter vipAdapter;
    private PurchasePadAdapter gvipAdapter;
    private PurchasePadAdapter svipAdapter;
    private PurchasePadAdapter extraAdapter;

    /**
     * Number of packages whose recommend flag is "1". It is passed to setHighlightPosition, so
     * with flags "1","1","0" the highlight position is 2.
     */
    private int vipRecommendCount;
    private int gvipRecommendCount;

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_add_pad_guide_copy;
    }

    @Override
    protected void inflateView(View rootView) {
        // Must run before loadData, because loadData calls mLoadingUtils.starLoad straight away.
        initViews();

        mPadName = getActivity().getIntent().getStringExtra("padName");
        mPadCode = getActivity().getIntent().getStringExtra("padCode");
        mPadLevel = getActivity().getIntent().getStringExtra("padLevel");
        mPageState = getActivity().getIntent().getIntExtra("page_state", 1);
        from = getActivity().getIntent().getStringExtra("from");

        // A level-"5" device starts on the last page, because mLastPage makes the later pager
        // refresh jump to the final index.
        if (!TextUtils.isEmpty(mPadLevel) && "5".equals(mPadLevel)) {
            mLastPage = true;
        }

        // Persists the page state and entry source. The guard skips this when there is no context
        // yet.
        if (mContext != null) {
            CCSPUtil.put(mContext, "purchase_type", mPageState);
            CCSPUtil.put(mContext, "purchase_from", from);//标记续费页是从哪个页面进入
        }
        loadData(mPadName);

        StatisticsHelper.statisticsStatInfo("PurchasePadFragmentCopy", null);
    }

    private void initViews() {
        // Switches between the loading layout and the content. onSuccess is overridden with an
        // empty body, so the many mLoadingUtils.onSuccess() calls in the buy paths have no visible
        // effect here; the content is only shown through successLoad.
        mLoadingUtils = new LoadingUtils(mLoadLayout, mContentLayout, mTextHintView, mLoadGifView, mBtnRefresh) {
            @Override
            public void onSuccess() {

            }
        };
        mDotViews = new ArrayList<>();
        mIVList = new ArrayList<>();
        mViewPager.setPageTransformer(false, new AddPadtPageTransformerCopy());

        // Vertical layout manager that logs and swallows an IndexOutOfBoundsException from a
        // layout pass instead of crashing. This matters because adapters are swapped and their
        // backing lists are re-pointed or appended while the list is on screen.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    SystemPrintUtil.out(e.getMessage());
                }
            }
        };
        mPackageRecyclerView.setLayoutManager(layoutManager);
        mPackageRecyclerView.setHasFixedSize(true);

    }

    /**
     * Starts the loading indicator and then asks the presenter for data. With a device name, both
     * the pad-pay setup and the coupon check run and the pager is cleared for a rebuild. Without a
     * name, page state 1 only sets up pad pay, and any other state runs the coupon check and
     * switches the labels to the new-purchase wording.
     */
    private void loadData(String padName) {
        Rlog.d("purchasePad", "getData:" + padName);
        mLoadingUtils.starLoad();

        if (mActivity == null) {
            return;
        }
        if (!TextUtils.isEmpty(padName)) {
            mTvPageTitle.setText("升级续费");
            if (mPresenter != null) {
                ((PurchasePadPresenter) mPresenter).initPadPay(mActivity);
                ((PurchasePadPresenter) mPresenter).checkPadCoupon(String.valueOf(mPageState), mPadLevel);
            }
            // Drops old pages and dots so that a refresh tap does not add a second copy of every
            // page when the goods types arrive again.
            clearPager();

        } else if (mPresenter != null) {
            if (mPageState == 1) {
                mTvPageTitle.setText("升级续费");
                ((PurchasePadPresenter) mPresenter).initPadPay(mActivity);
            } else {
                mTvPageTitle.setText("购买新增");
                mBtnBuyPad.setText("购买云手机");
                ((PurchasePadPresenter) mPresenter).checkPadCoupon(String.valueOf(mPageState), mPadLevel);
                mTvRenewalName.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The first call creates the adapter, sets a 20dp page margin and an offscreen limit equal to
     * the current page count so every page stays alive, and installs the page listener. Later
     * calls only notify the adapter and reselect the current page; the offscreen limit is not
     * updated on those calls.
     */
    private void setupPagerAdapter() {
        if (padListAdapter == null) {
            mViewPager.setPageMargin(DpToPxUtil.dip2px(mContext, 20));
            mViewPager.setOffscreenPageLimit(mDotViews.size());

            padListAdapter = new PadListIVAdapter(mContext, mIVList);
            mViewPager.setAdapter(padListAdapter);
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Only a user drag updates mLastPage, and landing on any page after the first
                    // counts as the last page.
                    if (mPageDragging) {
                        if (position > 0) {
                            mLastPage = true;
                        } else {
                            mLastPage = false;
                        }
                    }
                    // mCurrentPosition must be set before initSelectMode, since the buy paths read
                    // it later to find the page tag.
                    mCurrentPosition = position;

                    Rlog.d(TAG, "onPageSelected initSelectMode");
                    initSelectMode(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    // IDLE ends a drag. SETTLING leaves the flag as it is, so the onPageSelected
                    // that fires while a flung page settles is still treated as user-driven.
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        mPageDragging = false;
                        Rlog.e("DRAG", "done....");
                    } else {
                        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                            mPageDragging = true;
                            Rlog.e("DRAG", "ing....");
                        }
                    }
                }
            });
        } else {
            padListAdapter.notifyDataSetChanged();

            // Moves to the final page for a level-"5" device, or after the user has swiped past
            // the first page.
            if (mLastPage) {
                mViewPager.setCurrentItem(mIVList.size() - 1);
            }
            // Reselects the page held in mCurrentPosition so the package list and labels match it
            // after the rebuild.
            initSelectMode(mCurrentPosition);

            Rlog.d(TAG, "setupPagerAdapter initSelectMode");
        }
    }

    /**
     * Paints the dot at position red and every other dot white. It then uses the page's type tag
     * to point the shared RecyclerView at that type's adapter and to set the button and
     * renewal-label text. Tag "1" uses the VIP lists, "5" the GVIP lists and "3" the SVIP list;
     * any other tag changes nothing. The adapters are created lazily and reused, and their
     * listeners are re-bound on each visit.
     */
    private void initSelectMode(int position) {
        if (mDotViews == null) {
            return;
        }

        if (mIVList == null || mIVList.isEmpty()) {
            return;
        }
        for (int i = 0; i < mDotViews.size(); i++) {
            if (i == position) {
                mDotViews.get(i).setBackgroundColor(Color.RED);
            } else {
                mDotViews.get(i).setBackgroundColor(Color.WHITE);
            }
        }

        // A position past the page list is only logged, which guards against a stale
        // mCurrentPosition after clearPager.
        if (position >= mIVList.size()) {
            Rlog.e(TAG, "mIVList size :" + mIVList.size() + ", but position = " + position);
        } else {
            // The tag is the String set in createPageView through String.valueOf(typeId), so the
            // cast and the string cases line up.
            switch ((String) mIVList.get(position).getTag()) {
                case "1":
                    if (vipAdapter == null) {
                        vipAdapter = new PurchasePadAdapter(mContext);
                    }
                    // A non-empty level means one specific device is targeted: a matching level
                    // gets the renew wording, and any other level gets the upgrade wording and
                    // shows the device-name label.
                    if (!TextUtils.isEmpty(mPadLevel)) {
                        if ("1".equals(mPadLevel)) {
                            mTvRenewalName.setText("为【" + mPadName + "】续费  >");
                            mBtnBuyPad.setText("续费云手机");
                        } else {
                            mTvRenewalName.setText("将【" + mPadName + "】升级为VIP  >");
                            mBtnBuyPad.setText("升级云手机");
                        }
                        mTvRenewalName.setVisibility(View.VISIBLE);
                    } else {
                        mBtnBuyPad.setText("购买云手机");
                    }
                    mPackageRecyclerView.setAdapter(vipAdapter);
                    // The adapter receives the first-three list plus the full list.
                    vipAdapter.setPackages(mVipPackages, mAllVipPackages);
                    Rlog.d(TAG, "initSelectMode mAllVipPackages.size:" + mAllVipPackages.size());
                    // Visually resets the selection to the first package.
                    vipAdapter.setSelectedPosition(0);
                    vipAdapter.setHighlightPosition(vipRecommendCount);

                    bindVipCallbacks();
                    break;

                case "5":
                    if (gvipAdapter == null) {
                        gvipAdapter = new PurchasePadAdapter(mContext);
                    }
                    if (!TextUtils.isEmpty(mPadLevel)) {
                        if ("5".equals(mPadLevel)) {
                            mTvRenewalName.setText("为【" + mPadName + "】续费  >");
                            mBtnBuyPad.setText("续费云手机");
                        } else {
                            mTvRenewalName.setText("将【" + mPadName + "】升级为GVIP  >");
                            mBtnBuyPad.setText("升级云手机");
                        }
                        mTvRenewalName.setVisibility(View.VISIBLE);
                    } else {
                        mBtnBuyPad.setText("购买云手机");
                    }

                    mPackageRecyclerView.setAdapter(gvipAdapter);
                    gvipAdapter.setPackages(mGvipPackages, mAllGvipPackages);
                    gvipAdapter.setSelectedPosition(0);
                    gvipAdapter.setHighlightPosition(gvipRecommendCount);
                    bindGvipCallbacks();
                    break;
                case "3":
                    if (svipAdapter == null) {
                        svipAdapter = new PurchasePadAdapter(mContext);
                    }

                    mPackageRecyclerView.setAdapter(svipAdapter);
                    // SVIP packages are never split, so the same list serves as both the shown
                    // list and the full list.
                    svipAdapter.setPackages(mSvipPackages, mSvipPackages);
                    svipAdapter.setSelectedPosition(0);
                    mBtnBuyPad.setText("购买云手机");
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * "More" appends the extra packages to the VIP adapter. After that, a clicked position can
     * point past the first three, which is why the new-purchase and level-"2" buy paths read
     * mAllVipPackages.
     */
    private void bindVipCallbacks() {
        vipAdapter.setListener(new PurchasePadAdapter.OnPackageClickListener() {
            @Override
            public void onMoreClick() {
                vipAdapter.appendPackages(mVipExtraPackages);
            }

            @Override
            public void onItemClick(int position) {
                mVipSelectedIndex = position;
                // The click is counted in statistics only when the index falls inside the
                // first-three list.
                if (mVipSelectedIndex > -1 && mVipPackages != null && mVipPackages.size() > 0 && mVipSelectedIndex < mVipPackages.size()) {
                    StatisticsHelper.statisticsStatInfo("click_purchase_pad_old", "goodsId:" + mVipPackages.get(mVipSelectedIndex).getmGoodsId());
                }
                vipAdapter.setSelectedPosition(position);
                vipAdapter.notifyDataSetChanged();
            }
        });
    }

    private void bindGvipCallbacks() {
        gvipAdapter.setListener(new PurchasePadAdapter.OnPackageClickListener() {
            @Override
            public void onMoreClick() {
                // Same append-on-more behaviour as the VIP list, using the GVIP extras.
                gvipAdapter.appendPackages(mGvipExtraPackages);
            }

            @Override
            public void onItemClick(int position) {
                mGvipSelectedIndex = position;
                gvipAdapter.setSelectedPosition(position);
                gvipAdapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * Adds a dot first, so the dot count keeps pace with the page count. It then builds a page
     * holding a right-aligned 284x168dp drawee image chosen by type id, and tags the page with the
     * id. Without a context it returns null and adds no dot.
     */
    private View createPageView(int typeId) {
        if (mContext != null) {
            addDotIndicator();

            RelativeLayout relativeLayout = new RelativeLayout(mContext);

            SimpleDraweeView imageView = new SimpleDraweeView(mContext);
            switch (String.valueOf(typeId)) {
                case "1":
                    imageView.setImageURI("res://com.bravavia.app/" + R.drawable.transaction_icon_pad_add_vip);
                    break;
                case "3":
                    imageView.setImageURI("res://com.bravavia.app/" + R.drawable.transaction_icon_pad_add_svip);
                    break;
                case "5":
                    imageView.setImageURI("res://com.bravavia.app/" + R.drawable.transaction_icon_pad_add_gvip);
                    break;
                default:
                    break;

            }

            //布局参数决定了将 ImageView 放置在父元素中的规则
            RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(
                    DpToPxUtil.dip2px(mContext, 284), DpToPxUtil.dip2px(mContext, 168));
            relativeParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            relativeLayout.addView(imageView, relativeParam);
            relativeLayout.setTag(String.valueOf(typeId));

            return relativeLayout;

        } else {
            return null;
        }
    }

    /**
     * Builds a 14x4dp white bar with a 4dp left margin. initSelectMode later recolours it red when
     * its page is selected.
     */
    private void addDotIndicator() {
        View view = new View(mContext);
        view.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DpToPxUtil.dip2px(mContext, 14), DpToPxUtil.dip2px(mContext, 4));
        params.leftMargin = DpToPxUtil.dip2px(mContext, 4);
        view.setLayoutParams(params);

        mDotIndicatorContainer.addView(view);

        mDotViews.add(view);
    }

    private void clearPager() {
        //添加png和dot之前先删除所有的icon和dot
        mDotIndicatorContainer.removeAllViews();
        mDotViews.clear();
        mIVList.clear();
    }

    /**
     * Taps that arrive as a fast double click are ignored. Buying needs at least one page; an
     * empty pad code means a new purchase, otherwise the targeted device is renewed or upgraded.
     */
    @OnClick({R2.id.buy_pad, R2.id.btn_refresh, R2.id.title_close, R2.id.tv_renewal_name})
    public void onViewClicked(View view) {
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        int i = view.getId();
        if (i == R.id.buy_pad) {
            if (mIVList == null || mIVList.size() == 0) {
                return;
            }
            if (TextUtils.isEmpty(mPadCode)) {
                buyNewPad();
                StatisticsHelper.statisticsStatInfo("click_purchase_buy_btn_old", "mode:new_pad");
            } else {
                buyUpgrade();
                StatisticsHelper.statisticsStatInfo("click_purchase_buy_btn_old", "mode:purchase_upgrade");
            }

        } else if (i == R.id.btn_refresh) {
            loadData(mPadName);

        } else if (i == R.id.title_close) {
            getActivity().onBackPressed();

        } else if (i == R.id.tv_renewal_name) {
            // The renewal dialog opens only when there are eligible devices to list.
            if (promptList != null && promptList.size() > 0) {
                RenewalDialog renewalDialog = new RenewalDialog();
                //设置弹框监听
                renewalDialog.setOkClickeListener(new RenewalDialog.OnPadConfirmListener() {
                    @Override
                    public void onPadConfirmed(PadBean padBean, int position) {
                        // Position -1 means nothing was chosen, so the current target is kept.
                        if (position == -1) {
                            return;
                        }
                        mErrorMessage = "";
                        // The new target is read from promptList at the returned position, so the
                        // position must index the same list the dialog was given.
                        mPadCode = promptList.get(position).getPadCode();
                        mPadLevel = promptList.get(position).getPadGrade();
                        mPadName = promptList.get(position).getPadName();
                        if (mPresenter != null) {
                            ((PurchasePadPresenter) mPresenter).checkPadCoupon(String.valueOf(mPageState), mPadLevel);
                        }
                        // Level "5" opens on the last page and level "2" on the first; any other
                        // level keeps the previous mLastPage.
                        if (!TextUtils.isEmpty(mPadLevel) && "5".equals(mPadLevel)) {
                            mLastPage = true;
                        } else if ("2".equals(mPadLevel)) {
                            mLastPage = false;
                        }
                        clearPager();

                        mRenewalPosition = position;
                        if (padListAdapter != null) {
                            padListAdapter.notifyDataSetChanged();
                        }
                        // Runs right after clearPager, so mIVList is empty. Only the jump to a
                        // default page can happen here; the selection refresh waits until the new
                        // pages arrive.
                        applyDefaultPosition();

                        Rlog.d(TAG, "RenewalDialog initSelectVIPPosition");
                        StatisticsHelper.statisticsStatInfo("click_purchase_select_renewal_old", "padCode:" + mPadCode);
                    }
                });
                // The bundle carries the device list and the current pad code.
                openDialog(PurchasePadFragmentCopy.this, renewalDialog, renewalDialog.getArgumentsBundle(promptList, mPadCode));
            }
        }
    }

    /**
     * Needs the upgrade pictures. When they are null, because the price request failed or has not
     * returned, the user gets the stored error message or a generic toast and no dialog opens. On
     * confirm the dialog asks the presenter to show the pad pay dialog for the current pad code.
     */
    private void showGvipUpgradeDialog() {
        if (mUpdatePictures == null) {
            mLoadingUtils.onSuccess();

            if (!TextUtils.isEmpty(mErrorMessage)) {
                ToastHelper.show(mErrorMessage);
            } else {
                ToastHelper.show("获取升级数据失败");
            }
            return;
        }
        String mBetweenPriceStr = "";
        try {
            // The price is truncated to a long before AmountUtils.changeF2Y converts it, so 1999.7
            // becomes 1999. If the conversion throws, the string stays empty and is shown as "￥"
            // alone.
            mBetweenPriceStr = AmountUtils.changeF2Y(Long.valueOf((long) mBetweenPrice));
        } catch (Exception e) {
            SystemPrintUtil.out(e.getMessage());
        }
        // A converted "0" is shown as "￥0.00"; any other result just gets the "￥" prefix.
        if ("0".equals(mBetweenPriceStr)) {
            mBetweenPriceStr = "￥0.00";
        } else {
            mBetweenPriceStr = "￥" + mBetweenPriceStr;
        }

        mGvipUpDialog = new GvipUpDialog();
        mGvipUpDialog.setOkClickeListener(new GvipUpDialog.OkClickeListener() {
            @Override
            public void onOkClicked() {
                ((PurchasePadPresenter) mPresenter).showPadPayDialog(mActivity, mPadCode);
            }
        });
        String imageUrl = null;
        // Uses the first picture's URL, or null when the list is empty.
        if (mUpdatePictures.size() > 0) {
            imageUrl = mUpdatePictures.get(0).getSevenPictureUrl();
        }

        // A static flag stops a second copy of the dialog from opening while one is already up.
        if (GvipUpDialog.isDialogisShow()) {
            return;
        }
        if (!mGvipUpDialog.isVisible()) {
            openDialog(this, mGvipUpDialog, mGvipUpDialog.getArgumentsBundle("升级GVIP云手机可获得以下新功能", mBetweenPriceStr, "确定", "取消", imageUrl));
            GvipUpDialog.setDialogisShow(true);
        }
    }

    /**
     * 为已有云手机续费或升级
     */
    private void buyUpgrade() {
        // Switches on the device level. Level "1" renews with the chosen VIP package on a VIP
        // page, or opens the GVIP price-difference dialog on any other page. Level "2" confirms
        // through a reminder dialog and then renews with a VIP package. Level "5" renews with the
        // chosen GVIP package. An empty level does nothing, and any other level shows a data-error
        // toast.
        if (!TextUtils.isEmpty(mPadLevel)) {
            switch (mPadLevel) {
                case "1": // VIP
                    if (mPresenter != null) {
                        // onViewClicked has already checked that mIVList is not empty;
                        // mCurrentPosition is expected to be a valid page index.
                        Rlog.d(TAG, "mIVList.get(mCurrentPosition).getTag():" + mIVList.get(mCurrentPosition).getTag());
                        if ("1".equals(mIVList.get(mCurrentPosition).getTag())) {
                            // 如果VIP 那么显示并且选中多套餐
                            if (mVipSelectedIndex != -1) {
                                // The index is checked against the first-three list only, so a
                                // package appended through "more" is reported as invalid here.
                                if (mVipSelectedIndex > -1 && mVipPackages != null && mVipPackages.size() > 0 && mVipSelectedIndex < mVipPackages.size()) {
                                    Rlog.d("SelectedIndex", mVipSelectedIndex + "");
                                    int goodId = mVipPackages.get(mVipSelectedIndex).getmGoodsId();
                                    ((PurchasePadPresenter) mPresenter).selectPadCount(mPadCode, goodId);
                                } else {
                                    ToastHelper.show("VIP商品套餐异常");
                                    mLoadingUtils.onSuccess();
                                }

                            } else {
                                ToastHelper.show("请选择套餐");
                                mLoadingUtils.onSuccess();
                            }
                        } else {
                            // 显示补差价
                            showGvipUpgradeDialog();
                        }

                    } else {
                        mLoadingUtils.onSuccess();
                    }
                    break;
                case "2":
                    // The dialog object is reused, but the listener is set again on every tap so
                    // it reads the current selection and pad code.
                    if (mRemindDialog == null) {
                        mRemindDialog = new RemindDialog();
                    }
                    //设置弹框监听
                    mRemindDialog.setOkClickeListener(new RemindDialog.OkClickeListener() {
                        @Override
                        public void onOkClicked() {
                            if (mVipSelectedIndex != -1) {
                                if (mAllVipPackages != null && mVipSelectedIndex < mAllVipPackages.size()) {
                                    Rlog.d("SelectedIndex", mVipSelectedIndex + "");
                                    // The index may point at an appended extra package, so it is
                                    // read from the full list.
                                    int goodId = mAllVipPackages.get(mVipSelectedIndex).getmGoodsId();
                                    if (mPresenter != null) {
                                        ((PurchasePadPresenter) mPresenter).selectPadCount(mPadCode, goodId);
                                    } else {
                                        mLoadingUtils.onSuccess();
                                    }
                                } else {
                                    ToastHelper.show("VIP商品套餐异常");
                                    mLoadingUtils.onSuccess();
                                }
                            } else {
                                ToastHelper.show("请选择套餐");
                                mLoadingUtils.onSuccess();
                            }
                        }
                    });
                    String imageUrl = "";
                    // The reminder dialog shows the first advertisement image, or an empty URL
                    // when no images have arrived.
                    if (mAdvertisementImages != null && mAdvertisementImages.size() > 0) {
                        imageUrl = mAdvertisementImages.get(0).getSevenPictureUrl();
                    }
                    // As with the GVIP dialog, a static shown-flag blocks a duplicate dialog.
                    if (RemindDialog.isDialogisShow()) {
                        return;
                    }
                    if (!mRemindDialog.isVisible()) {
                        openDialog(this, mRemindDialog, mRemindDialog.getArgumentsBundle("升级VIP云手机可获得以下新功能", "确定", "取消", imageUrl));
                        RemindDialog.setDialogisShow(true);
                    }
                    break;

                case "5":
                    if (mPresenter != null) {
                        // GVIP
                        if (mGvipSelectedIndex != -1) {
                            if (mGvipPackages != null && mGvipPackages.size() > 0 && mGvipSelectedIndex < mGvipPackages.size()) {
                                // The GVIP index is read from the first-three GVIP list, which
                                // setUpgradeLackPackage may have replaced with the single
                                // price-difference entry.
                                int goodId = mGvipPackages.get(mGvipSelectedIndex).getmGoodsId();
                                ((PurchasePadPresenter) mPresenter).selectPadCount(mPadCode, goodId);
                            } else {
                                ToastHelper.show("GVIP商品套餐异常");
                                mLoadingUtils.onSuccess();
                            }

                        } else {
                            ToastHelper.show("请选择套餐");
                            mLoadingUtils.onSuccess();
                        }
                    } else {
                        mLoadingUtils.onSuccess();
                    }
                    break;
                default:
                    ToastHelper.show("数据异常");
                    mLoadingUtils.onSuccess();
                    break;
            }
        }
    }

    /**
     * 购买新的
     */
    private void buyNewPad() {
        //新设备购买
        switch ((String) mIVList.get(mCurrentPosition).getTag()) {
            case "1": //vip
                if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                    // 未登录点击跳转登录
                    getActivity().setResult(Activity.RESULT_OK);
                    GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 2);
                    return;
                }

                String cpuABI = "CPU_ABI: " + Build.CPU_ABI;
                // Matches ABI strings such as "armeabi-v7a"; "arm64-v8a" and "x86" do not contain
                // "armeabi", so those devices get the warning dialog.
                if (cpuABI.contains("armeabi")) {
                    if (mVipSelectedIndex != -1) {
                        if (mAllVipPackages != null && mVipSelectedIndex < mAllVipPackages.size()) {
                            Rlog.d("SelectedIndex", mVipSelectedIndex + "");
                            // The index may point at an appended extra package, so it is read
                            // from the full list.
                            int goodId = mAllVipPackages.get(mVipSelectedIndex).getmGoodsId();
                            buyGoods(goodId);
                        } else {
                            ToastHelper.show("VIP商品套餐异常");
                        }
                    } else {
                        ToastHelper.show("请选择套餐");
                    }

                    return;
                }
                // Both the VIP and GVIP warning dialogs use the same string resource.
                String cpuWarning = getResources().getString(R.string.transaction_will_cpu_model_vip_pad);
                mCPUWarnDialog = new BasicDialog();
                mCPUWarnDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                    @Override
                    public void onOkClicked() {
                        if (mVipSelectedIndex != -1) {
                            if (mVipPackages != null && mVipPackages.size() > 0) {
                                Rlog.d("SelectedIndex", mVipSelectedIndex + "");
                                // This confirm path checks that the list is not empty but does not
                                // bound-check the index.
                                int goodId = mVipPackages.get(mVipSelectedIndex).getmGoodsId();

                                buyGoods(goodId);
                            } else {
                                ToastHelper.show("VIP商品套餐异常");
                            }
                        } else {
                            ToastHelper.show("请选择套餐");
                        }

                    }
                });
                BasicDialog basicDialog = mCPUWarnDialog;

                openDialog(this, basicDialog, basicDialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, cpuWarning, null, null, null, "确定", "取消"));

                break;

            case "5": //gvip
                Rlog.d(TAG, "PAD_CATEGORY_GVIP:");

                if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                    // 未登录点击跳转登录
                    getActivity().setResult(Activity.RESULT_OK);
                    GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 2);
                    return;
                }

                String gvipCpuABI = "CPU_ABI: " + Build.CPU_ABI;
                if (gvipCpuABI.contains("armeabi")) {
                    if (mGvipSelectedIndex != -1) {
                        if (mAllGvipPackages != null && mGvipSelectedIndex < mAllGvipPackages.size()) {
                            int goodId = mAllGvipPackages.get(mGvipSelectedIndex).getmGoodsId();
                            buyGoods(goodId);
                        } else {
                            ToastHelper.show("GVIP商品套餐异常");
                        }
                    } else {
                        ToastHelper.show("请选择套餐");
                    }
                    return;
                }
                String cpuWarning1 = getResources().getString(R.string.transaction_will_cpu_model_vip_pad);
                mCPUWarnDialog = new BasicDialog();
                mCPUWarnDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                    @Override
                    public void onOkClicked() {
                        if (mGvipSelectedIndex != -1) {
                            if (mGvipPackages != null && mGvipPackages.size() > 0) {
                                int goodId = mGvipPackages.get(mGvipSelectedIndex).getmGoodsId();
                                buyGoods(goodId);
                            } else {
                                ToastHelper.show("GVIP商品套餐异常");
                            }
                        } else {
                            ToastHelper.show("请选择套餐");
                        }
                    }
                });
                openDialog(this, mCPUWarnDialog, mCPUWarnDialog.getArgumentsBundle(BasicDialog.REQUEST_TYPE, cpuWarning1, null, null, null, "确定", "取消"));

                break;

            case "3":
                // 拦截
                if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
                    getActivity().setResult(Activity.RESULT_OK);
                    GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 2);
                    return;
                }
                // 如果未绑定手机号，要先绑定手机号
                String phone = (String) CCSharedData.getUserData("user_bind_phone");
                if (TextUtils.isEmpty(phone)) {
                    ToastHelper.show("需要先绑定手机号，才能申请云手机");
                    GlobalJumpUtil.launchBindPhone(mContext);
                    return;
                }

                // Uses only the first SVIP package and opens PayOrderSuperVipActivity with its id
                // and price, without creating a server order here. An empty list does nothing.
                if (mSvipPackages != null && mSvipPackages.size() > 0) {
                    int goodsId = mSvipPackages.get(0).getmGoodsId();
                    float price = mSvipPackages.get(0).getmGoodsPrice();
                    Rlog.d("addPad", "launchActivity:" + price);
                    Intent intent = PayOrderSuperVipActivity.getStartIntent(mContext, goodsId, price, null);
                    launchActivity(intent);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Disables the buy button and shows loading while submitPadOrder runs with only the goods id.
     * The submitBuyNewDevice callbacks enable the button again.
     */
    private void buyGoods(int goodsId) {
        //新设备购买
        mBtnBuyPad.setClickable(false);
        mLoadingUtils.starLoad();
        if (mPresenter != null) {
            ((PurchasePadPresenter) mPresenter).submitPadOrder(goodsId, null, null, null,
                    null, null);
        }
    }


    /**
     * 设置升级需补差价，只显示GVIP
     *
     * @param packageName 套餐名称
     */
    private void setUpgradeLackPackage(String packageName) {
        // Builds one synthetic package carrying the given name, with mBetweenPrice filling both
        // price fields. It then replaces both the GVIP shown list and the full GVIP list with it,
        // so a GVIP page afterwards offers only that price-difference entry.
        List<TariffPackageInfo> list = new ArrayList<>();
        list.add(new TariffPackageInfo(0, packageName, "", mBetweenPrice, 0, "", 0, "", "", "", "", "", "", "", "", mBetweenPrice, "", "1"));

        if (list.size() > 3) {

            if (mGvipPackages == null) {
                mGvipPackages = new ArrayList<>();
            } else {
                mGvipPackages.clear();
            }

            if (mGvipExtraPackages == null) {
                mGvipExtraPackages = new ArrayList<>();
            } else {
                mGvipExtraPackages.clear();
            }

            //大于三个，拆分
            for (int i = 0; i < list.size(); i++) {
                if (i > 2) {
                    mGvipExtraPackages.add(list.get(i));
                } else {
                    mGvipPackages.add(list.get(i));
                }
            }
        } else {
            mGvipPackages = list;
        }

        mAllGvipPackages = list;
        notifyAdapters();
    }


    /**
     * Stores the lists and counts recommended packages, then splits the VIP and GVIP lists at
     * index 3 into shown and extra parts. Finally it triggers the follow-up requests: pad pay for
     * level "1", the upgrade price for level "2", and the goods types in every case. All four list
     * parameters must be non-null.
     */
    public void getTariffPackagesSuccess(List<TariffPackageInfo> packageList,
                                         List<TariffPackageInfo> vipList,
                                         List<TariffPackageInfo> gvipList,
                                         List<TariffPackageInfo> svipList) {
        mAllTariffPackages = packageList;

        vipRecommendCount = 0;
        for (int i = 0; i < vipList.size(); i++) {
            String recommendFlag = vipList.get(i).getGoodRecommend();
            if (recommendFlag != null && "1".equals(recommendFlag)) {
                vipRecommendCount++;
            }
        }

        gvipRecommendCount = 0;
        for (int i = 0; i < gvipList.size(); i++) {
            String recommendFlag = gvipList.get(i).getGoodRecommend();
            if (recommendFlag != null && "1".equals(recommendFlag)) {
                gvipRecommendCount++;
            }
        }


        // Only lists longer than three are split. For example, five packages give indexes 0 to 2
        // in mVipPackages and 3 to 4 in mVipExtraPackages; a list of three or fewer is used as it
        // is.
        if (vipList.size() > 3) {

            // Existing lists are cleared and reused, so an adapter already holding these objects
            // sees the new contents after notifyAdapters.
            if (mVipPackages == null) {
                mVipPackages = new ArrayList<>();
            } else {
                mVipPackages.clear();
            }

            if (mVipExtraPackages == null) {
                mVipExtraPackages = new ArrayList<>();
            } else {
                mVipExtraPackages.clear();
            }
            //大于三个，拆分
            for (int i = 0; i < vipList.size(); i++) {
                if (i > 2) {
                    //把多的保存到额外的集合里
                    mVipExtraPackages.add(vipList.get(i));
                } else {
                    mVipPackages.add(vipList.get(i));
                }
            }
        } else {
            mVipPackages = vipList;
        }

        mAllVipPackages = vipList;
        Rlog.d(TAG, "mAllVipPackages size:" + mAllVipPackages.size());
        if (gvipList.size() > 3) {

            if (mGvipPackages == null) {
                mGvipPackages = new ArrayList<>();
            } else {
                mGvipPackages.clear();
            }

            if (mGvipExtraPackages == null) {
                mGvipExtraPackages = new ArrayList<>();
            } else {
                mGvipExtraPackages.clear();
            }

            //大于三个，拆分
            for (int i = 0; i < gvipList.size(); i++) {
                if (i > 2) {
                    //把多的保存到额外的集合里
                    mGvipExtraPackages.add(gvipList.get(i));
                } else {
                    mGvipPackages.add(gvipList.get(i));
                }
            }
        } else {
            mGvipPackages = gvipList;
        }

        mAllGvipPackages = gvipList;
        mSvipPackages = svipList;

        // These calls cast mPresenter without a null check, unlike most other presenter calls in
        // this class.
        if (TextUtils.equals(mPadLevel, "1")) {
            ((PurchasePadPresenter) mPresenter).startPadPay(mActivity, mPadCode);
        }

        if (TextUtils.equals("2", mPadLevel)) {
            ((PurchasePadPresenter) mPresenter).loadPadPrice("UPGRADE");
        }

        ((PurchasePadPresenter) mPresenter).loadPadGoods();

        notifyAdapters();

    }

    /**
     * Refreshes every adapter that has been created so far, so the re-pointed or cleared package
     * lists show up on screen.
     */
    private void notifyAdapters() {
        if (svipAdapter != null) {
            svipAdapter.notifyDataSetChanged();
        }
        if (extraAdapter != null) {
            extraAdapter.notifyDataSetChanged();
        }
        if (gvipAdapter != null) {
            gvipAdapter.notifyDataSetChanged();
        }
        if (vipAdapter != null) {
            vipAdapter.notifyDataSetChanged();
        }


    }

    /**
     * Shows the failure with the server message. For levels "1" and "2" the pad-pay step still
     * starts, so renewing can go on without the package list.
     */
    public void getTariffPackagesFail(ErrorBean errorBean) {
        // 失败
        mLoadingUtils.failureLoad(errorBean.getErrorMsg());

        Rlog.d("TariffPackages", "getTariffPackagesFail");

        if (!TextUtils.isEmpty(mPadLevel)) {
            switch (mPadLevel) {
                case "1": //vip
                case "2": //升级
                    if (mPresenter != null) {
                        ((PurchasePadPresenter) mPresenter).startPadPay(mActivity, mPadCode);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * A session timeout sends the user to login and finishes the activity. The code then still
     * marks loading as failed and, for levels "1" and "2", still starts pad pay.
     */
    public void getTariffPackagesErrorCode(JSONObject jsonObject) {
        // 判断是否为登录超时
        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            // 重新登录
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
        }

        // 其他错误
        mLoadingUtils.failureLoad("");

        if (!TextUtils.isEmpty(mPadLevel)) {
            switch (mPadLevel) {
                case "1": // VIP
                case "2": // 升级
                    if (mPresenter != null) {

                        ((PurchasePadPresenter) mPresenter).startPadPay(mActivity, mPadCode);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Rebuilds promptList from the device list, leaving out devices of grade "3" and those with
     * grant status "2". When no pad code was passed in and the page state is 1, it opens the
     * renewal dialog straight away so the user can pick a device.
     */
    public void getDeviceListSuccess(DeviceBean deviceBean) {
        if (promptList != null) {
            promptList.clear();
        }

        List<PadBean> padList = deviceBean.getPadList();
        for (int i = 0; i < padList.size(); i++) {
            if (!"3".equals(padList.get(i).getPadGrade()) && !"2".equals(padList.get(i).getPadGrantStatus())) {
                promptList.add(padList.get(i));
                // The list is re-sorted with PromptCompartor after each addition, so the finished
                // list is in comparator order.
                Collections.sort(promptList, new PromptCompartor());
            }
        }

        if (TextUtils.isEmpty(mPadCode)) {
            // 没有传padCode 默认选择跳到续费
            if (mPageState == 1) {
                RenewalDialog renewalDialog = new RenewalDialog();
                //设置弹框监听
                renewalDialog.setOkClickeListener(new RenewalDialog.OnPadConfirmListener() {
                    @Override
                    public void onPadConfirmed(PadBean padBean, int position) {
                        // Unlike the dialog opened from the renewal label, this listener takes the
                        // device straight from padBean and does not check for position -1.
                        mErrorMessage = "";
                        mPadCode = padBean.getPadCode();
                        mPadLevel = padBean.getPadGrade();
                        mPadName = padBean.getPadName();
                        mRenewalPosition = position;

                        if (mPresenter != null) {
                            ((PurchasePadPresenter) mPresenter).checkPadCoupon(String.valueOf(mPageState), mPadLevel);
                        }
                        clearPager();
                        if (!TextUtils.isEmpty(mPadLevel) && "5".equals(mPadLevel)) {
                            mLastPage = true;
                        } else if ("2".equals(mPadLevel)) {
                            mLastPage = false;
                        }
                        Rlog.d(TAG, "getDeviceListSuccess RenewalDialog_setmCurrentPosition:" + mCurrentPosition);

                        if (padListAdapter != null) {
                            padListAdapter.notifyDataSetChanged();
                        }
                        applyDefaultPosition();

                        Rlog.d(TAG, "getDeviceListSuccess RenewalDialog initSelectVIPPosition");
                        StatisticsHelper.statisticsStatInfo("click_purchase_select_renewal_old", "padCode:" + mPadCode);
                    }
                });

                openDialog(this, renewalDialog, renewalDialog.getArgumentsBundle(promptList, mPadCode));
            }

        }

    }

    /**
     * A device-list failure only reveals the content; purchasing can continue without renewal
     * candidates.
     */
    public void getDeviceListFail(String msg) {
        mLoadingUtils.successLoad();
    }

    // 创建订单
    public void submitRechargeDeviceSuccess(JSONObject object) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        mLoadingUtils.successLoad();
        String orderId = object.getJSONObject("resultInfo").getString("orderId");

        if (!TextUtils.isEmpty(orderId)) {
            String mLaunchType = getActivity().getIntent().getStringExtra("launchType");
            launchActivity(PayOrderActivity.getStartIntent(mContext, orderId, mPadCode, mLaunchType));
        }
    }

    /**
     * The loading state ends here too, and the server's message is shown as is.
     */
    public void submitRechargeDeviceFail(String msg, int errorCode) {
        mLoadingUtils.successLoad();
        ToastHelper.show(msg);
    }

    /**
     * The "resultInfo" field is shown as the error text.
     */
    public void submitRechargeDeviceErrorCode(JSONObject jsonObject) {
        mLoadingUtils.successLoad();
        ToastHelper.show(jsonObject.getString("resultInfo"));
    }

    /**
     * Stores the price difference and the pictures, replaces the GVIP lists with the single
     * price-difference entry, then reapplies the default page so the list on screen refreshes.
     */
    public void getUpgradeGvipLackSuccess(UpGradeBean bean) {
        if (mUpdatePictures == null) {
            mUpdatePictures = new ArrayList<>();
        }
        this.mBetweenPrice = bean.getBetweenPrice();
        this.mUpdatePictures = bean.getPictures();

        Rlog.d(TAG, "getUpgradeGvipLackSuccess");
        setUpgradeLackPackage("升级需补差价");
        applyDefaultPosition();
    }

    /**
     * On failure the price becomes 0 and the pictures null. The GVIP list still gets a zero-priced
     * entry, and showGvipUpgradeDialog will show the saved message instead of a dialog.
     */
    public void getUpgradeGvipLackFail(String msg) {
        this.mErrorMessage = msg;
        this.mBetweenPrice = 0F;
        this.mUpdatePictures = null;
        Rlog.d(TAG, "getUpgradeGvipLackFail");
        setUpgradeLackPackage("升级需补差价");
        applyDefaultPosition();
    }

    /**
     * These images feed the level-"2" reminder dialog in buyUpgrade.
     */
    public void getAdvertisingImagesSuccess(List<AdvertisementImage> images) {
        this.mAdvertisementImages = images;
    }

    /**
     * Same order handling as submitRechargeDeviceSuccess, used for the GVIP upgrade order.
     */
    public void upgradeGvipBuySuccess(JSONObject resultObject) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        mLoadingUtils.successLoad();
        String orderId = resultObject.getJSONObject("resultInfo").getString("orderId");

        if (!TextUtils.isEmpty(orderId)) {
            String mLaunchType = getActivity().getIntent().getStringExtra("launchType");
            launchActivity(PayOrderActivity.getStartIntent(mContext, orderId, mPadCode, mLaunchType));
        }
    }

    public void upgradeGvipBuyLackFail(String msg) {
        mLoadingUtils.successLoad();
        ToastHelper.show(msg);
    }

    public void upgradeGvipBuyLackErrorCode(JSONObject jsonObject) {
        mLoadingUtils.successLoad();
        ToastHelper.show(jsonObject.getString("resultInfo"));
    }

    /**
     * Builds one page per commodity type that passes the filters, in server order, then sets up or
     * refreshes the pager and applies the default page. An empty response gets a single VIP page,
     * and a null entry ends processing at once without touching the pager.
     */
    public void getGoodsTypeInfoSuccess(List<CommodityTypeBean> makePurchaseInfoList) {
        this.mLoadingUtils.successLoad();

        // createPageView(1) produces a page tagged "1", so an empty response still shows the VIP
        // package list.
        if (makePurchaseInfoList.size() == 0) {
            mIVList.add(createPageView(1));
        }
        for (int i = 0; i < makePurchaseInfoList.size(); i++) {
            CommodityTypeBean commodityTypeBean = makePurchaseInfoList.get(i);
            if (commodityTypeBean != null) {
                Rlog.d(TAG, "commodityTypeBean :" + commodityTypeBean.getTypeName());
            }
            if (commodityTypeBean == null) {
                return;
            }

            // Type 1 is skipped for device levels "3" and "5", or when there are no VIP packages.
            if (TextUtils.equals("1", String.valueOf(commodityTypeBean.getTypeId()))) {

                if (TextUtils.equals("3", mPadLevel) || TextUtils.equals("5", mPadLevel)
                        || mAllVipPackages == null || mAllVipPackages.isEmpty()) {
                    continue;
                }
            } else if (TextUtils.equals("5", String.valueOf(commodityTypeBean.getTypeId()))) {

                // Type 5 is dropped only for a targeted device at level "2" or when GVIP packages
                // are missing. For example, with pad code set, level "1" and all lists filled,
                // types 1, 5 and 3 yield the VIP and GVIP pages only.
                if (!TextUtils.isEmpty(mPadCode) && (TextUtils.equals("2", mPadLevel)
                        || mAllGvipPackages == null || mAllGvipPackages.isEmpty())) {
                    continue;
                }
            } else if (TextUtils.equals("3", String.valueOf(commodityTypeBean.getTypeId()))) {

                // Type 3 appears only for new purchases that have at least one SVIP package.
                if (mSvipPackages == null || mSvipPackages.isEmpty() || !TextUtils.isEmpty(mPadCode)) {
                    continue;
                }

            } else {
                // Unknown type ids get no page.
                continue;
            }

            //默认选项
            String defaultChoice = commodityTypeBean.getIsDefaultChoice();
            Rlog.d(TAG, "defaultChoice :" + defaultChoice);

            // The default page applies only to new purchases whose type is flagged "1".
            if (TextUtils.isEmpty(mPadCode)
                    && "1".equals(defaultChoice)) {
                Rlog.d(TAG, "i :" + i);
                // mDefaultVPPosition holds the index the page gets in mIVList, so skipped types
                // do not shift it.
                mDefaultVPPosition = mIVList.size();
            }
            mIVList.add(createPageView(commodityTypeBean.getTypeId()));

        }
        Rlog.d(TAG, "getGoodsTypeInfoSuccess initSelectMode");
        setupPagerAdapter();

        applyDefaultPosition();
    }

    /**
     * Moves to the default page when there is one. When pages exist and the default is -1 or 0, it
     * clamps mRenewalPosition to the last page and calls initSelectMode for the current page
     * directly. For a default above 0, the selection refresh comes from the pager's page-change
     * listener.
     */
    private void applyDefaultPosition() {
        // 有默认位置时切到默认位置，否则保留当前位置并刷新选中状态
        if (mDefaultVPPosition != -1) {
            mCurrentPosition = mDefaultVPPosition;
            mViewPager.setCurrentItem(mDefaultVPPosition);

        }

        Rlog.d(TAG, "mIVList.size() :" + mIVList.size());
        Rlog.d(TAG, "defaultVPPosition :" + mDefaultVPPosition);
        if (mIVList.size() > 0 && (mDefaultVPPosition == -1 || mDefaultVPPosition == 0)) {
            if (mRenewalPosition >= mIVList.size()) {
                mRenewalPosition = mIVList.size() - 1;
            }
            Rlog.d(TAG, "initSelectVIPPosition initSelectMode");

            initSelectMode(mCurrentPosition);
        }
    }

    /**
     * Shows the failure text in the loading layout. The refresh button then calls loadData again.
     */
    public void getGoodsTypeInfoFail(String error) {
        mLoadingUtils.failureLoad(error);
    }

    public void getGoodsTypeInfoErrorCode(JSONObject jsonObject) {
        // 其他错误
        mLoadingUtils.failureLoad(jsonObject.getString("resultInfo"));
    }

    /**
     * The buy button becomes tappable again and loading ends. The payment screen gets an empty pad
     * code because the order is for a new device.
     */
    public void submitBuyNewDeviceSuccess(JSONObject object) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return;
        }
        // 可以点击
        mBtnBuyPad.setClickable(true);
        mLoadingUtils.successLoad();
        String orderId = object.getJSONObject("resultInfo").getString("orderId");

        if (!TextUtils.isEmpty(orderId)) {
            String mLaunchType = getActivity().getIntent().getStringExtra("launchType");
            launchActivity(PayOrderActivity.getStartIntent(mContext, orderId, "", mLaunchType));
        }
    }

    /**
     * The loading state is ended here, as in the other failure callbacks.
     */
    public void submitBuyNewDeviceFail(String msg, int errorCode) {
        // Re-enables the button that buyGoods disabled. The toast shows a fixed connection-failure
        // string instead of msg.
        mBtnBuyPad.setClickable(true);
        mLoadingUtils.successLoad();
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
    }

    /**
     * Re-enables the button and ends loading before handling the error. A session timeout goes to
     * login and finishes the activity. Any other error shows resultInfo and passes resultCode to
     * UpdateApkUtil, which decides whether an app update is needed.
     */
    public void submitBuyNewDeviceErrorCode(JSONObject jsonObject) {
        mBtnBuyPad.setClickable(true);

        mLoadingUtils.successLoad();
        //会话过期，重新登录
        if (SessionUtil.isSessionTimeout(mContext, jsonObject)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
            return;
        }
        ToastHelper.show(jsonObject.getString("resultInfo"));
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(jsonObject.getInteger("resultCode"));
    }

    /**
     * Hook used by initPresenter. Subclasses can override it to supply another
     * PurchasePadPresenter.
     */
    protected PurchasePadPresenter createPresenter() {
        return new PurchasePadPresenterCopy();
    }

}
