/*
 * Shows a two-tab page. Tab 0 is a wallet page where the user picks a recharge package or types a
 * custom amount, then taps pay; tab 1 is the base class's list page for transaction records. The
 * base class calls inflateSingleTabView, initSingleTabWidget and getDataFromServer for each tab,
 * and loading tab 0 asks WalletPresenter for wallet info and resets the chosen amount. Handler
 * message 0 runs initRechargeList, whose grid and input listeners write payAmount, goodsId and
 * customAmountText, which the pay button then sends to withdrawWallet. That message must arrive
 * after initSingleTabWidget(0) has found the tab 0 views.
 */
package com.bravavia.transaction.purchase.view.impl;

import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravavia.basic.bean.PayMode;
import com.bravavia.bizlibrary.uibase.b.BaseTabListFragment;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.transaction.R;
import com.bravavia.transaction.bean.TransactionRecordBean;
import com.bravavia.transaction.bean.WalletGoodsBean;
import com.bravavia.transaction.purchase.presenter.WalletPresenter;
import com.bravavia.transaction.purchase.adapter.GridRechargeAdapter;
import com.bravavia.transaction.purchase.view.PurchaseCartView;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.MeasuredGridView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class WalletFragment extends BaseTabListFragment implements PurchaseCartView, BaseOuterHandler.IMsgCallback{

    //选择了第一个
    private final int INITIALINDEX = 0;
    //指定支付选项
    private int payModeIndex = -1;
    //支付方式列表
    private List<PayMode> payModes = new ArrayList<>();

    //交易记录数据集合
    private List<TransactionRecordBean> transactionRecords = new ArrayList<>() ;
    //记录充值金额
    private int payAmount = -1;
    //记录所买商品ID
    private int goodsId;

    /**
     * Last text typed as a custom amount. While it is empty, picking the last grid item shows that
     * item's price and leaves payAmount 0. getDataFromServer(0) resets it to empty.
     */
    private  String customAmountText="";

    /**
     * Unboxed at the customAmountLimit > 0 check on the last-item click when set; while it is
     * null the custom-amount notice is not shown.
     */
    private Integer customAmountLimit;

    //充值商品列表
    private List<WalletGoodsBean> goodsList = new ArrayList<>();

    /**
     * Delivers messages to handleMessage; onDestroy clears any pending ones.
     */
    private BaseOuterHandler<WalletFragment> handler = new BaseOuterHandler<>(this);

    private ListView paymentMethodList;

    private TextView walletBalance;

    private TextView realityReward;

    private MeasuredGridView packagesGrid;

    private TextView realityMoney;

    private Button toPay;

    private RelativeLayout  loadLayout;

    private AVLoadingIndicatorView loadingIndicator;

    private TextView hintText;

    /**
     * Created for tab 0 in initSingleTabWidget; the pay button uses it to show order-creation
     * progress, and its onSuccess does nothing.
     */
    private LoadingUtils loadingUtils;

    /**
     * Created on the first initRechargeList call over the goodsList held at that time, then reused
     * on later calls.
     */
    private GridRechargeAdapter rechargeAdapter;


    /**
     * what 0 rebuilds the package grid; what 1 shows obj as a toast unless it is blank after
     * trimming; other values are ignored.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0 ://加载数据
                initRechargeList();
                break;
            case 1 ://toast
                String msgStr = (String) msg.obj;
                if (!TextUtils.isEmpty(msgStr.trim()))
                    ToastHelper.show(msgStr);
                break;
        }
    }


    /**
     * The order of these titles matches the view indexes 0 and 1 used below.
     */
    @NonNull
    @Override
    protected List<String> initTabs() {
        List<String> list=new ArrayList<>();
        list.add("钱包管理");
        list.add("交易记录");
        return list;
    }

    @Override
    protected int listLayoutId() {
        return R.layout.base_fragment_single_list_pull;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.transaction_fragment_tab_list;
    }

    @Override
    protected int getViewPagerId() {
        return R.id.view_pager;
    }

    @Override
    protected int getTabsId() {
        return R.id.tabs;
    }

    /**
     * Only index 0 inflates the wallet layout; index 1 uses the base list page, and any other
     * index adds no page.
     */
    @Override
    protected void inflateSingleTabView(int viewIndex) {
        switch (viewIndex){
            case 0:
                mContentViews.add(LayoutInflater.from(getActivity()).inflate(R.layout.transaction_fragment_wallet_management,null));
                break;
            case 1:
                super.inflateSingleTabView(viewIndex);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the page at position 0 of mContentViews, so inflateSingleTabView(0) must already have
     * added it.
     */
    @Override
    protected void initSingleTabWidget(int viewIndex) {
        if (viewIndex==0){
            View pageView=(View) mContentViews.get(viewIndex);
            paymentMethodList=pageView.findViewById(R.id.payment_method);
            walletBalance=pageView.findViewById(R.id.wallet_balance);
            realityReward=pageView.findViewById(R.id.reality_reward);
            packagesGrid=pageView.findViewById(R.id.list_packages);
            realityMoney=pageView.findViewById(R.id.reality_money);
            toPay=pageView.findViewById(R.id.to_pay);

            loadLayout=pageView.findViewById(R.id.load_layout);
            loadingIndicator=pageView.findViewById(R.id.load_gif_view);
            hintText=pageView.findViewById(R.id.text_hint);

            loadingUtils = new LoadingUtils(loadLayout, null, hintText, loadingIndicator, ""){
                @Override
                public void onSuccess() {

                }
            };

        }else{
            super.initSingleTabWidget(viewIndex);
        }
    }

    @Override
    protected void getDataFromServer(int viewIndex) {
        switch (viewIndex){
            case 0:
                // After a reload, payAmount 0 means no amount is chosen, so pay shows the
                // select-amount toast until a package is picked; the reset happens only when a
                // presenter exists.
                if (mPresenter!=null){
                    ((WalletPresenter)mPresenter).loadWalletInfo();
                    payAmount=0;
                    goodsId = -1;
                    customAmountText="";
                }
                break;
            case 1:
                // The records list is cleared while the loading state shows, so stale entries are
                // not kept.
                setLoading(viewIndex);
                transactionRecords.clear();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setPageSelected(int position) {
        // Hides the soft keyboard when moving to the records tab, since the custom amount input on
        // tab 0 may still have it open.
        if (position==1){
            InputMethodUtil.hideActivitySoftInput(getActivity());
        }
    }

    private void initRechargeList(){
        if (rechargeAdapter==null){
            rechargeAdapter=new GridRechargeAdapter(getActivity(), goodsList);
        }
        // -1 clears any highlighted package, to match the 0.00 total set at the end of this
        // method.
        rechargeAdapter.setSeclection(-1);
        packagesGrid.setAdapter(rechargeAdapter);
        packagesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int positon, long l) {
                rechargeAdapter.setSeclection(positon);
                rechargeAdapter.notifyDataSetChanged();
                // The price is stored as payAmount and divided by 100 only for display: a price of
                // 5000 shows as 50.00元.
                payAmount=goodsList.get(positon).getGoodsPrice();
                goodsId=goodsList.get(positon).getGoodsId();
                // The last grid position is treated as the custom-amount item.
                if (positon == (goodsList.size() - 1)) {
                    if("".equals(customAmountText)){
                        realityMoney.setText(goodsList.get(positon).getGoodsPrice()/100+".00元");
                    }else{
                        realityMoney.setText(customAmountText+".00元");
                    }

                    // The null check must come first, because comparing a null Integer with 0
                    // would unbox it and throw.
                    if(customAmountLimit!=null&&customAmountLimit>0){
                        realityReward.setText("自定义金额不参与活动");
                        realityReward.setVisibility(View.VISIBLE);
                    }else {
                        realityReward.setVisibility(View.GONE);
                    }
                    // The typed amount overrides the price stored above, but goodsId keeps this
                    // item's id until the user types again.
                    if("".equals(customAmountText)){
                        payAmount=0;
                    }else {
                        payAmount = Integer.parseInt(customAmountText);
                    }
                } else {
                    realityMoney.setText(goodsList.get(positon).getGoodsPrice()/100+".00元");
                    // Reward text priority: a nonzero bean amount first, then a non-empty coupon
                    // name, otherwise the reward line is hidden.
                    if (goodsList.get(positon).getRbcAmount() != 0) {
                        realityReward.setVisibility(View.VISIBLE);
                        realityReward.setText(goodsList.get(positon).getRbcAmount()+"红豆");
                    } else if(!"".equals(goodsList.get(positon).getCouponName())){
                        realityReward.setVisibility(View.VISIBLE);
                        realityReward.setText(goodsList.get(positon).getCouponName());
                    }else{
                        realityReward.setVisibility(View.GONE);
                    }
                }
                //设置自定义金额回调函数
                rechargeAdapter.setTextChangeListener(new GridRechargeAdapter.OnAmountChangeListener() {
                    @Override
                    public void onAmountChanged(String text) {
                        if("".equals(text)){
                            payAmount=0;
                        }else {
                            payAmount=Integer.parseInt(text);
                        }
                        goodsId=0;
                        customAmountText=text;
                        realityMoney.setText(payAmount+".00元");
                    }
                });
            }
        });
        toPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A second tap in quick succession is dropped, so one order request is sent.
                if (ClickUtil.isFastDoubleClick()) {
                    return;
                }

                // -1 and 0 both mean no usable amount, whether nothing was chosen or the custom
                // text is empty.
                if(payAmount==-1||payAmount==0){
                    ToastHelper.show(getResources().getString(R.string.transaction_must_select_pay_money));
                    return;
                }

                if(payModeIndex==-1){
                    ToastHelper.show(getResources().getString(R.string.transaction_must_select_pay_mode));
                }else {
                    loadingUtils.starLoad("正在生成订单");
                    // The button stays unclickable while the order request is pending; nothing in
                    // this method turns it back on.
                    toPay.setClickable(false);
                    if (mPresenter != null) {
                        ((WalletPresenter) mPresenter).withdrawWallet(payAmount, goodsId);
                    }
                }
            }
        });

        // The grid starts with nothing selected, so the total shows 0.00元 and the reward line is
        // hidden until a package is picked.
        realityMoney.setText("0.00元");
        realityReward.setVisibility(View.GONE);
    }


    /**
     * Dropping pending messages stops a queued message 0 or 1 from running after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    /**
     * Subclasses can override this to supply a different WalletPresenter.
     */
    protected WalletPresenter createPresenter() {
        return new com.bravavia.transaction.purchase.presenter.impl.WalletPresenterImpl();
    }
}
