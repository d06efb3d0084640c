/*
 * Shows a screen for exchanging red beans for days on a pad, identified by the intent extras
 * padCode, padCategory and padType. inflateView builds the content and wires the custom-amount
 * input and the exchange button, then asks the presenter for the per-day rate. Presenter callbacks
 * fill redBeanList, rebuild the grid through setupGridView, store the user's balance and the rate
 * (rbcStandard), and report the exchange result. The day count comes from a tapped grid item
 * (selectedIndex) or from the typed amount, which resets selectedIndex to -1. A confirm dialog
 * then sends it through requestExchange, while itemsEnabled keeps grid taps from changing the
 * choice until the dialog is dismissed.
 */
package com.bravavia.transaction.purchase.view.impl;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bravavia.basic.bean.ExchangeRedBean;
import com.bravavia.basic.bean.UserInfo;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.http.NetworkInitor;
import com.bravavia.basic.helper.RollPollingHelper;
import com.bravavia.basic.helper.StringUtil;
import com.bravavia.basic.helper.UpdateApkUtil;
import com.bravavia.bizlibrary.uibase.b.BaseViewAnimatorFragment;
import com.bravavia.bizlibrary.uibase.dialog.BasicDialog;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.utils.GlobalUtil;
import com.bravavia.bizlibrary.utils.SessionUtil;
import com.bravavia.bizlibrary.widget.ExchangSelectableView;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.presenter.PadExchangePresenter;
import com.bravavia.transaction.purchase.presenter.impl.PadExchangePresenterImpl;
import com.bravavia.transaction.purchase.view.PurchaseCouponView;
import com.bravavia.transaction.util.TransactionJsonParser;
import com.brivitor.libcommon.commonutil.ClickUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.InputMethodUtil;
import com.brivitor.libcommon.uiutil.LoadingUtils;
import com.brivitor.libcommon.uiutil.widget.AVLoadingIndicatorView;
import com.brivitor.libcommon.uiutil.widget.MeasuredGridView;
import com.brivitor.libcommon.uiutil.widget.ToastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements PurchaseCouponView so the presenter can push list, rate, user and exchange-result
 * callbacks back into this fragment.
 */
public class PadExchangeFragment extends BaseViewAnimatorFragment implements PurchaseCouponView {
    /**
     * A new dialog is created on each exchange click. The result callbacks call requestComplete on
     * it only when it is non-null.
     */
    private BasicDialog basicDialog;
    /**
     * Holds the amount input. Its background shows whether the typed amount (highlighted border)
     * or a grid item is the active choice, and it is shown for pad categories 1 and 5.
     */
    private View customInputLayout;
    private EditText amountInput;
    private TextView needTipsText;
    private TextView refreshButton;

    /**
     * Holds the last item view inflated by the adapter; getView overwrites it on every call.
     */
    private ExchangSelectableView selectableView;
    /**
     * Set when the exchange button is clicked and read later by the dialog's OK listener.
     */
    private int exchangeDays;

    private ScrollView contentLayout;
    private RelativeLayout loadLayout;
    private LoadingUtils loadingUtils;
    private AVLoadingIndicatorView loadGifView;
    private TextView hintText;
    private MeasuredGridView packageGridView;
    private TextView redBeanText;
    private Button exchangeButton;
    private TextView promptText;
    private TextView unitText;
    private PadExchangeAdapter adapter;
    private boolean pendingExchange = false;
    /**
     * Shared with the adapter by reference. The parser fills this same list, so grid positions
     * match indexes here.
     */
    private List<ExchangeRedBean> redBeanList = new ArrayList<>();
    /**
     * False while the confirm dialog is open. getView disables items and onItemClick ignores taps
     * while it is false.
     */
    private boolean itemsEnabled = true;
    /**
     * Null until onUserInfoLoaded runs; the exchange button refuses to proceed until then.
     */
    private UserInfo userInfo;
    private int[] dayOptions = {1, 3, 10, 15, 30, -1};
    private String padCode;
    private String padType;
    private String padCategory;

    /**
     * -1 means no grid item is chosen and the typed amount is used instead.
     */
    private int selectedIndex = -1;
    /**
     * Red beans per day, 0 until onRbcStandardLoaded. The text watcher and the exchange button
     * both stop early while it is 0.
     */
    private int rbcStandard = 0;

    /**
     * initPresenter delegates here, so a subclass can swap the presenter.
     */
    protected PadExchangePresenter createPresenter() {
        return new PadExchangePresenterImpl();
    }

    @Override
    protected int getRequestCount() {
        return 1;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.transaction_fragment_view_animator;
    }

    @Override
    public int getRefreshContainer() {
        return R.id.refresh_container;
    }

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    public void inflateView(View rootView) {
        super.inflateView(rootView);
        // Inflated separately and only added to content_container at the end of inflateView, after
        // all wiring is done.
        View contentView = View.inflate(mContext, R.layout.transaction_fragment_pad_exchange, null);
        contentLayout = (ScrollView) contentView.findViewById(R.id.content_layout);
        loadLayout = (RelativeLayout) contentView.findViewById(R.id.load_layout);
        loadGifView = (AVLoadingIndicatorView) contentView.findViewById(R.id.load_gif_view);
        hintText = (TextView) contentView.findViewById(R.id.text_hint);
        refreshButton = (TextView) contentView.findViewById(R.id.btn_refresh);
        packageGridView = (MeasuredGridView) contentView.findViewById(R.id.list_packages);
        redBeanText = (TextView) contentView.findViewById(R.id.redbean);
        promptText = (TextView) contentView.findViewById(R.id.text_prompt);
        exchangeButton = (Button) contentView.findViewById(R.id.exchange_btn);
        unitText = (TextView) contentView.findViewById(R.id.tv_unit);
        needTipsText = (TextView) contentView.findViewById(R.id.tv_need_tips);

        amountInput = (EditText) contentView.findViewById(R.id.editText_amount);
        // Focusing the amount field makes the typed amount the active choice: it unchecks the grid
        // item, resets selectedIndex, highlights the input and enables the button.
        amountInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    packageGridView.setItemChecked(selectedIndex,false);
                    selectedIndex = -1;
                    setExchangeSelected(true);

                    exchangeButton.setEnabled(true);
                    exchangeButton.setBackgroundResource(R.drawable.transaction_bg_btn_exchange_select);

                    unitText.setTextColor(getResources().getColor(R.color.basic_text_red_general));
                }
            }
        });
        amountInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Shows the bean cost for the typed days. Example: with rbcStandard 20 and input 3 in
            // category 1 or 5, need is 60. In other categories need stays 0.
            @Override
            public void afterTextChanged(Editable s) {
                if (rbcStandard == 0) {
                    ToastHelper.show("暂未获取到红豆兑换比例，请稍候");
                    return;
                }
                // An empty field greys the unit text and hides the cost tip.
                if (amountInput.getText().toString().length() > 0) {
                    int input;
                    try {
                        // Non-numeric text, or a value outside int range, returns without touching
                        // the tip.
                        input = Integer.valueOf(amountInput.getText().toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    int need = 0;
                    // An input of zero shows a prompt for a non-zero integer instead of a cost.
                    if (input == 0) {
                        needTipsText.setText("请输入非零整数");
                    } else {
                        if ("1".equals(padCategory) || "5".equals(padCategory)) {
                            need = input * rbcStandard;
                        }
                        needTipsText.setText("需要" + String.valueOf(need) + "颗");
                    }
                    needTipsText.setVisibility(View.VISIBLE);
                } else {
                    unitText.setTextColor(getResources().getColor(R.color.text_describe_general));
                    needTipsText.setVisibility(View.GONE);
                }
            }
        });
        customInputLayout = contentView.findViewById(R.id.custom_input);
        Rlog.d("fix_bug", "PadExchangeFragment_inflateView");

        // Returning false lets the scroll view still handle the touch after hiding the keyboard.
        contentLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtil.hideActivitySoftInput(mActivity);
                return false;
            }
        });

        // Any of these extras may be null; a null padCategory is handled below.
        padCode = getActivity().getIntent().getStringExtra("padCode");
        padCategory = getActivity().getIntent().getStringExtra("padCategory");
        padType = getActivity().getIntent().getStringExtra("padType");

        // The success hook is a no-op because the grid is filled by the presenter callbacks.
        loadingUtils = new LoadingUtils(loadLayout, contentLayout, hintText, loadGifView, refreshButton) {
            @Override
            public void onSuccess() {
                // do nothing
            }
        };

        exchangeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that ClickUtil reports as a fast double click are ignored.
                if (ClickUtil.isFastDoubleClick()) {// prevent double click

                } else {
                    // The user info and the rate must both be loaded, because the cost below
                    // depends on them.
                    if (userInfo == null) {
                        ToastHelper.show("请稍候再试！");
                        return;
                    }
                    if (rbcStandard == 0) {
                        ToastHelper.show("暂未获取到红豆兑换比例，请稍候");
                        return;
                    }
                    basicDialog = new BasicDialog();
                    if (basicDialog.isVisible()) {
                        return;
                    }
                    // With no grid item selected, the typed amount is required, and an empty field
                    // shows the must-select toast.
                    if (selectedIndex == -1) {
                        if (StringUtil.isEmpty(amountInput.getText().toString())) {
                            ToastHelper.show(getResources().getString(R
                                    .string.transaction_must_select_exchange_day));
                            return;
                        }
                    }
                    int rbcNumber;
                    if (selectedIndex != -1) {
                        exchangeDays = redBeanList.get(selectedIndex).getDays();
                    } else {
                        int days;
                        try {
                            // Non-numeric or out-of-range text shows the same must-select toast,
                            // and zero is rejected separately.
                            days = Integer.parseInt(amountInput.getText().toString());
                        } catch (NumberFormatException e) {
                            ToastHelper.show(getResources().getString(R.string.transaction_must_select_exchange_day));
                            return;
                        }
                        if (days == 0) {
                            ToastHelper.show(getResources().getString(R.string.transaction_must_select_non_zero));
                            return;
                        }

                        exchangeDays = days;
                    }
                    // Grid items are disabled before the dialog opens and re-enabled in the
                    // dismiss listener, so the selection cannot change while the user confirms.
                    itemsEnabled = false;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // For categories 1 and 5 the cost is days times rate, so 30 days at 20 gives
                    // 600. Other categories take the chosen package's own rbcAmount.
                    if (("1".equals(padCategory) || "5".equals(padCategory)) && userInfo != null) {
                        rbcNumber = exchangeDays * rbcStandard;
                    } else {
                        rbcNumber = redBeanList.get(selectedIndex).getRbcAmount();
                    }
                    String message = "即将消费" + rbcNumber + "个红豆兑换小貓手机，是否确定？";
                    // OK sends the captured exchangeDays to the presenter, then dismisses the
                    // dialog.
                    basicDialog.setOkClickeListener(new BasicDialog.OkClickeListener() {
                        @Override
                        public void onOkClicked() {
                            requestExchange(exchangeDays);
                            basicDialog.dismiss();
                        }
                    });
                    basicDialog.setonDismissListener(new BasicDialog.onDismissListener() {
                        @Override
                        public void onDismiss() {
                            itemsEnabled = true;
                            if (adapter != null) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    });
                    String cancel = "取消";
                    String confirm = "确定";
                    openDialog(PadExchangeFragment.this, basicDialog, basicDialog.getArgumentsBundle(
                            BasicDialog.REQUEST_TYPE,
                            message,
                            null,
                            null,
                            null,
                            confirm,
                            cancel));
                }
            }
        });

        // Categories 1 and 5 hide the prompt and show the custom input, and other categories do
        // the reverse. A null category only shows the prompt and leaves the input at its layout
        // default.
        if (padCategory != null) {
            if ("1".equals(padCategory) || "5".equals(padCategory)) {
                promptText.setVisibility(View.GONE);
                customInputLayout.setVisibility(View.VISIBLE);
            } else {
                promptText.setVisibility(View.VISIBLE);
                customInputLayout.setVisibility(View.GONE);
            }
        } else {
            promptText.setVisibility(View.VISIBLE);
        }
        // The rate request goes out here, before the content view is attached.
        requestRbcStandard(padCategory);
        Rlog.d("fix_bug", "PadExchangeFragment_getRbcStandard");
        ((ViewGroup) mRootView.findViewById(R.id.content_container)).addView(contentView);
    }

    /**
     * Builds a new adapter over the shared redBeanList on each call. The list, data and error
     * callbacks all call it, so the grid is rebuilt from the current list each time.
     */
    private void setupGridView() {
        adapter = new PadExchangeAdapter(mContext, redBeanList);
        packageGridView.setAdapter(adapter);
        // Returning false hides the keyboard without consuming the touch, so item clicks still
        // arrive.
        packageGridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodUtil.hideActivitySoftInput(getActivity());
                return false;
            }
        });
        packageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InputMethodUtil.hideActivitySoftInput(getActivity());
                // Taps are ignored while the confirm dialog holds itemsEnabled false.
                if (!itemsEnabled) {
                    return;
                }
                selectedIndex = position;
                // Restores the input's plain border and clears its focus, so the grid item becomes
                // the active choice; the typed text is kept.
                setExchangeSelected(false);

                exchangeButton.setEnabled(true);
                exchangeButton.setBackgroundResource(R.drawable.transaction_bg_btn_exchange_select);
            }
        });
    }

    /**
     * Issues two presenter calls with padType and the category. Nothing is requested when there is
     * no presenter.
     */
    private void requestRbcStandard(String padCategory) {
        if (mPresenter != null) {
            ((PadExchangePresenter) mPresenter).exchangePad(padType, padCategory);
            ((PadExchangePresenter) mPresenter).confirmExchange(padType, padCategory);
        }
    }

    /**
     * Sends padCode and the day count to the presenter; does nothing without a presenter.
     */
    private void requestExchange(int exchangeDays) {
        if (mPresenter != null) {
            ((PadExchangePresenter) mPresenter).loadExchangeRecords(padCode, exchangeDays);
        }
    }

    @Override
    public void loadPage() {
        Rlog.d("fix_bug", "PadExchangeFragment_loadPage");
        if (mPresenter != null) {
            ((PadExchangePresenter) mPresenter).bindLoadManager(mDataLoadManager);
        }
    }

    @Override
    public void onRedBeanListLoaded(JSONObject resultData) {
        // The parser fills redBeanList in place using padCategory, and the grid is then rebuilt
        // from it.
        TransactionJsonParser.parseExchangeRedList(resultData, redBeanList, padCategory);
        setupGridView();
    }

    @Override
    public void refreshGridView(String errorMsg) {
        // Rebuilds the grid from whatever redBeanList currently holds.
        setupGridView();
    }

    @Override
    public void onDataLoaded(JSONObject resultData) {
        setupGridView();
    }


    @Override
    public void onExchangeSuccess(JSONObject resultData) {
        ToastHelper.show(resultData.getString("resultInfo"));
        if (basicDialog != null) {
            basicDialog.requestComplete();
            GlobalUtil.needRefreshPadList = true;
            GlobalJumpUtil.launchMain(mContext);
        }
    }

    @Override
    public void onExchangeError(String errorMsg, int errorCode) {
        ToastHelper.show(getResources().getString(R.string.basic_connect_to_server_fail));
        if (basicDialog != null) {
            basicDialog.requestComplete();
        }
    }

    @Override
    public void onExchangeResponseError(JSONObject responseDataObject) {
        // On session timeout it opens login with result code "-1" and finishes the activity,
        // skipping the rest. Otherwise it shows the message, completes the dialog and passes
        // resultCode to the update check.
        if (SessionUtil.isSessionTimeout(mContext, responseDataObject)) {
            GlobalJumpUtil.launchLoginWithResultCode(mContext, "-1");
            super.finishActivity();
            return;
        }
        ToastHelper.show(responseDataObject.getString("resultInfo"));
        if (basicDialog != null) {
            basicDialog.requestComplete();
        }
        UpdateApkUtil.getInstance(getFragmentManager()).isNeedUpdata(responseDataObject.getInteger("resultCode"));
    }

    @Override
    public void onUserInfoLoaded(UserInfo userInfo) {
        // Stores the user globally under "user_info" and shows the bean balance. A null user
        // clears the field but leaves the old balance text on screen.
        CCSharedData.setUserData("user_info", userInfo);
        this.userInfo = userInfo;
        if (this.userInfo != null) {
            redBeanText.setText("" + this.userInfo.getRbcAmount());
        }
    }

    @Override
    public void pollServerUrl(final String pollUrl) {
        // On success, sets the returned result as the network base URL and reloads the page.
        new RollPollingHelper(mContext, new RollPollingHelper.OnSuccessListener() {
            @Override
            public void onSuccess(String result) {
                NetworkInitor.setBaseUrl(mContext,result);
                loadPage();
            }
        }, null);
    }

    @Override
    public void onSessionExpired(String errorMsg) {
        ToastHelper.show(errorMsg);
        GlobalJumpUtil.launchLoginResultWithQqOut(mContext, true, 2);
        super.finishActivity();
    }

    @Override
    public void onRbcStandardLoaded(String padType, String number, int standard) {
        // Only the per-day rate is kept; padType and number are not stored.
        this.rbcStandard = standard;
    }

    /**
     * An inner class so getView can read itemsEnabled and write selectableView.
     */
    public class PadExchangeAdapter extends BaseAdapter {
        private List<ExchangeRedBean> redBeans;
        private Context context;

        public PadExchangeAdapter(Context context, List<ExchangeRedBean> redBeans) {
            this.context = context;
            this.redBeans = redBeans;
        }

        @Override
        public int getCount() {
            return redBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return redBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            selectableView = (ExchangSelectableView) LayoutInflater.from(context).inflate(R.layout.transaction_item_selectable_text, null);
            selectableView.setText(redBeans.get(position).getDays() + "天");
            if (redBeans.get(position).getRbcAmount() != 0) {
                selectableView.setNeedRedBean(redBeans.get(position).getRbcAmount() + "颗");
            }
            if (!itemsEnabled) {
                selectableView.setEnabled(false);
            }
            return selectableView;
        }
    }

    /**
     * True highlights the custom input's border. False restores the plain border and clears the
     * input's focus.
     */
    private void setExchangeSelected(boolean b) {
        if (b) {
            customInputLayout.setBackgroundResource(R.drawable.base_bg_fillet_transparency_side_f96d6f);
        } else {
            customInputLayout.setBackgroundResource(R.drawable.base_bg_fillet_white_side_gray);
            amountInput.clearFocus();
        }
    }
}
