/*
 * Lets the user pick between buying a new pad, renewing one, or upgrading one, and then opens
 * PurchaseActivity with the matching start intent. onCreate reads the caller's arguments, the
 * stored renewal count and the pad list fetched through a CC component call, and splits the pads
 * into a renewable list and an upgradable list. When a preselected pad or the renewal count
 * already decides the path, onCreate launches that purchase and dismisses at once. onStart then
 * binds the views and listeners, which switch between the option panel, the device list and the
 * pad-type panel with slide animations. Each launch uses startActivityForResult when a request
 * code was passed, and startActivity otherwise.
 */
package com.bravavia.transaction.purchase.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.billy.cc.core.component.CC;
import com.bravavia.baseui.BaseDialogFragment;
import com.bravavia.basic.PromptCompartor;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.global.GlobalDataHolder;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.widget.LinearItemDecoration;
import com.bravavia.transaction.R;
import com.bravavia.transaction.purchase.activity.processnew.PurchaseActivity;
import com.bravavia.transaction.purchase.adapter.processnew.DevListAdapter;
import com.brivitor.libcommon.listener.OnNotDoubleClickListener;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 机型续费
 */
public class DevRenewDialog extends BaseDialogFragment {

    /**
     * Top-level panel holding the new, renew and upgrade options; it is hidden while the device
     * list or the pad-type panel is shown, and the back icon brings it back.
     */
    private ConstraintLayout consumeOptionsLayout;

    private ConstraintLayout newPadOptionLayout;
    private ConstraintLayout renewOptionLayout;
    private ConstraintLayout upgradeOptionLayout;
    private ConstraintLayout[] optionLayouts = new ConstraintLayout[]{newPadOptionLayout, renewOptionLayout, upgradeOptionLayout};

    /**
     * Panel that asks for Android or iOS before a new-pad purchase; only showPadTypeOptions makes
     * it visible.
     */
    private ConstraintLayout padTypeOptionsLayout;
    private ConstraintLayout padTypeAndroidLayout;
    private ConstraintLayout padTypeIosLayout;

    private ImageView renewIcon;
    private ImageView upgradeIcon;
    private TextView renewText;
    private TextView renewHintText;
    private TextView upgradeText;
    private TextView upgradeHintText;

    private RecyclerView deviceListView;
    private DevListAdapter devListAdapter;

    /**
     * Loaded in initListeners, after initViews has run. showPadTypeOptions only starts them when
     * renewalPadNum > 0, so its call from initViews, which happens before they are loaded, never
     * uses them.
     */
    private Animation leftInAnim, rightInAnim, leftOutAnim, rightOutAnim;

    /**
     * Both lists are filled once in onCreate. The adapter starts on renewablePads, and the option
     * handlers swap in either list with setPads.
     */
    private List<PadBean> renewablePads = new ArrayList<>();
    private List<PadBean> upgradablePads = new ArrayList<>();

    /**
     * -1 means launch with startActivity; any other value is passed to startActivityForResult so
     * the caller gets a result back.
     */
    private int requestCode = -1;
    /**
     * Replaced in onCreate by the "from" argument whenever arguments are present, and then passed
     * to every PurchaseActivity intent.
     */
    private String fromSource = "HomePager";
    private boolean hasSelectedPad = false;
    private boolean hasRenewablePad = false;
    private boolean hasUpgradablePad = false;
    /**
     * Set by the renew (true) or upgrade (false) option and read by the device-list click handler
     * to choose the intent.
     */
    private boolean renewMode = true;

    private ImageView backIcon;
    private ImageView closeIcon;
    private PadBean selectedPad;
    private List<PadBean> padList;
    /**
     * Stored count read in onCreate; a value of zero or less leads to the new-pad flow, in both
     * onCreate and initViews.
     */
    private int renewalPadNum = 0;

    /**
     * Runs before any view exists, so it only decides data and early launches; everything that
     * touches views waits for onStart.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (args != null) {
            fromSource = args.getString("from");
        }
        FragmentActivity activity = getActivity();
        // Reads the persisted value through CCSPUtil, with a default of 0, and unboxes it into an
        // int.
        renewalPadNum = (Integer) CCSPUtil.get(activity, "userRenewalPadNum", Integer.valueOf(0));
        // With a count of zero or less and iOS purchase disabled, an Android new pad is the only
        // path, so the purchase starts right away. The request code is read first so that
        // startNewPadPurchase picks the right launch call.
        if (renewalPadNum <= 0) {
            if (args != null) {
                requestCode = args.getInt("request_code", -1);
            }
            if (!GlobalDataHolder.instance().isIosPadPurchaseEnabled()) {
                startNewPadPurchase("ANDROID");
                dismiss();
            }
        }
        // Synchronous component call to "DeviceComponent". The result can be null, which the size
        // check below covers, leaving both lists empty and both has-flags false.
        padList = (List<PadBean>) CC.obtainBuilder("DeviceComponent").setActionName("pad_fragment").setContext(getActivity())
                .addParam("purpose_name", "get_pad_fragment_pad_list").build().call().getDataItem("key_get_pad_bean_list_result");
        if (padList != null && padList.size() > 0) {
            for (int i = 0; i < padList.size(); i++) {
                // A pad is renewable unless its grade is "3" or its grant status is "2"; for
                // example, grade "1" with status "1" qualifies. The list is re-sorted with
                // PromptCompartor after each add.
                if (!"3".equals(padList.get(i).getPadGrade()) && !"2".equals(padList.get(i).getPadGrantStatus())) {
                    renewablePads.add(padList.get(i));
                    hasRenewablePad = true;
                    Collections.sort(renewablePads, new PromptCompartor());
                }
                // Upgradable is stricter: the type must be "ANDROID", the grade not "3", "5" or
                // "2", and the grant status not "2". So an Android pad with grade "1" lands in
                // both lists, while one with grade "2" is only renewable.
                if (!"3".equals(padList.get(i).getPadGrade())
                        && !"5".equals(padList.get(i).getPadGrade())
                        && !"2".equals(padList.get(i).getPadGrade())
                        && !"2".equals(padList.get(i).getPadGrantStatus())
                        && "ANDROID".equals(padList.get(i).getPadType())) {
                    upgradablePads.add(padList.get(i));
                    Collections.sort(upgradablePads, new PromptCompartor());
                    hasUpgradablePad = true;
                }
            }
        }
        // A pad passed in by the caller can skip the dialog entirely. The request code is read
        // again here because the earlier read only ran when the renewal count was zero or less.
        if (args != null) {
            Serializable serializable = args.getSerializable("key_dev_renew_dev_data_value");
            requestCode = args.getInt("request_code", -1);
            if (serializable instanceof PadBean) {
                selectedPad = (PadBean) serializable;
                hasSelectedPad = true;
                // Grade "5", or an iOS pad with grade "1", goes straight to renewal, and grade "2"
                // goes straight to upgrade. Any other grade keeps the dialog open with
                // hasSelectedPad set, so initViews hides the new-pad option.
                if ("5".equals(selectedPad.getPadGrade()) || ("IOS".equals(selectedPad.getPadType()) && "1".equals(selectedPad.getPadGrade()))) {
                    Intent intent = PurchaseActivity.getRenewalStartIntent(getActivity(), selectedPad.getPadCode(), selectedPad.getPadName(), fromSource, selectedPad.getPadType());
                    if (requestCode != -1) {
                        getActivity().startActivityForResult(intent, requestCode);
                    } else {
                        getActivity().startActivity(intent);
                    }
                    dismiss();
                    return;
                } else if ("2".equals(selectedPad.getPadGrade())) {
                    Intent intent = PurchaseActivity.getUpgradeStartIntent(getActivity(), selectedPad.getPadCode(), selectedPad.getPadName(), selectedPad.getPadGrade(), fromSource);
                    if (requestCode != -1) {
                        getActivity().startActivityForResult(intent, requestCode);
                    } else {
                        getActivity().startActivity(intent);
                    }
                    dismiss();
                    return;
                }
            }
        }

    }

    /**
     * onStart runs each time the dialog becomes visible, so views and listeners are bound again
     * each time. initViews must come first because initListeners sets listeners on the views it
     * looks up.
     */
    @Override
    public void onStart() {
        super.onStart();
        initViews();
        initListeners();
    }

    /**
     * Routed to dismissAllowingStateLoss so that the dismiss calls in onCreate and in the click
     * handlers do not throw after the activity's state has been saved.
     */
    @Override
    public void dismiss() {
        super.dismissAllowingStateLoss();
    }

    /**
     * Looks up every view under rootView, builds the device list on renewablePads, and greys out
     * the options that have no pads.
     */
    private void initViews() {
        ConstraintLayout titleLayout = (ConstraintLayout) rootView.findViewById(R.id.layout_dialog_title);
        backIcon = (ImageView) titleLayout.findViewById(R.id.icon_back);
        closeIcon = (ImageView) titleLayout.findViewById(R.id.icon_close);

        consumeOptionsLayout = (ConstraintLayout) rootView.findViewById(R.id.layout_consume_options);
        newPadOptionLayout = (ConstraintLayout) rootView.findViewById(R.id.layout_option_new);
        renewOptionLayout = (ConstraintLayout) rootView.findViewById(R.id.layout_option_renew);
        upgradeOptionLayout = (ConstraintLayout) rootView.findViewById(R.id.layout_option_upgrade);

        padTypeOptionsLayout = (ConstraintLayout) rootView.findViewById(R.id.layout_pad_type_options);
        padTypeAndroidLayout = (ConstraintLayout) rootView.findViewById(R.id.layout_pad_type_android);
        padTypeIosLayout = (ConstraintLayout) rootView.findViewById(R.id.layout_pad_type_ios);

        renewIcon = (ImageView) rootView.findViewById(R.id.icon_option_renew);
        upgradeIcon = (ImageView) rootView.findViewById(R.id.icon_option_upgrade);
        renewText = (TextView) rootView.findViewById(R.id.tv_option_renew);
        renewHintText = (TextView) rootView.findViewById(R.id.tv_option_renew_hint);
        upgradeText = (TextView) rootView.findViewById(R.id.tv_option_upgrade);
        upgradeHintText = (TextView) rootView.findViewById(R.id.tv_option_upgrade_hint);

        deviceListView = (RecyclerView) rootView.findViewById(R.id.recycler_view_device_list);
        deviceListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        deviceListView.addItemDecoration(new LinearItemDecoration(1,
                (int) getResources().getDimension(R.dimen.transaction_height_dev_list_divider),
                -1));
        // Starts on the renewable list; the renew and upgrade handlers replace its contents with
        // setPads before showing it.
        devListAdapter = new DevListAdapter(getActivity(), renewablePads);
        devListAdapter.setDeviceClickListener(new DevListAdapter.DeviceClickListener() {
            @Override
            public void onDeviceClick(PadBean padBean) {
                // Each handler first checks that the activity is still alive, because it calls
                // getActivity() to build and start the intent.
                if (!LifeCycleChecker.isActivitySurvival(getActivity())) {
                    return;
                }
                Intent intent;
                // In renew mode a pad with grade "2" still gets the upgrade intent; in upgrade
                // mode every pad does.
                if (renewMode && !"2".equals(padBean.getPadGrade())) {
                    StatisticsHelper.statisticsStatInfo("click_to_renew", null);
                    intent = PurchaseActivity.getRenewalStartIntent(getActivity(), padBean.getPadCode(), padBean.getPadName(), fromSource, padBean.getPadType());
                } else {
                    StatisticsHelper.statisticsStatInfo("click_to_Upgrade", null);
                    intent = PurchaseActivity.getUpgradeStartIntent(getActivity(), padBean.getPadCode(), padBean.getPadName(), padBean.getPadGrade(), fromSource);
                }
                if (requestCode != -1) {
                    getActivity().startActivityForResult(intent, requestCode);
                } else {
                    getActivity().startActivity(intent);
                }
                dismiss();
            }
        });
        deviceListView.setAdapter(devListAdapter);

        // Only reached for a preselected pad whose grade onCreate did not redirect, so only renew
        // or upgrade are offered for it.
        if (hasSelectedPad) {
            newPadOptionLayout.setVisibility(View.GONE);
        }
        // The greyed options stay clickable; their handlers return early when the matching
        // has-flag is false.
        if (!hasRenewablePad) {
            renewIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.transaction_icon_renew_pad_hint));
            renewText.setTextColor(getActivity().getResources().getColor(R.color.transaction_dev_renew_text_hint));
            renewHintText.setTextColor(getActivity().getResources().getColor(R.color.transaction_dev_renew_text_hint));
        }
        if (!hasUpgradablePad) {
            upgradeIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.transaction_icon_upgrade_pad_hint));
            upgradeText.setTextColor(getActivity().getResources().getColor(R.color.transaction_dev_renew_text_hint));
            upgradeHintText.setTextColor(getActivity().getResources().getColor(R.color.transaction_dev_renew_text_hint));
        }

        // With iOS enabled and a count of zero or less, the dialog opens directly on the pad-type
        // panel with only a close icon. In this case showPadTypeOptions skips the animation and
        // leaves the icons set here.
        if (GlobalDataHolder.instance().isIosPadPurchaseEnabled() && renewalPadNum <= 0) {
            backIcon.setVisibility(View.INVISIBLE);
            closeIcon.setVisibility(View.VISIBLE);
            showPadTypeOptions();
        }
    }

    /**
     * Loads the slide animations and attaches click handling. New, renew and upgrade use
     * OnNotDoubleClickListener; back, close and the pad-type choices use plain listeners.
     */
    private void initListeners() {
        leftInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.transaction_transition_left_in);
        rightInAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.transaction_transition_right_in);
        leftOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.transaction_transition_left_out);
        rightOutAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.transaction_transition_right_out);

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!LifeCycleChecker.isActivitySurvival(getActivity())) {
                    return;
                }
                // Back always returns to the option panel, hiding whichever of the device list or
                // the pad-type panel is visible. Each is set GONE before its out-animation starts.
                consumeOptionsLayout.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.INVISIBLE);
                closeIcon.setVisibility(View.VISIBLE);

                if (deviceListView.getVisibility() == View.VISIBLE) {
                    deviceListView.setVisibility(View.GONE);
                    deviceListView.startAnimation(rightOutAnim);
                }
                if (padTypeOptionsLayout.getVisibility() == View.VISIBLE) {
                    padTypeOptionsLayout.setVisibility(View.GONE);
                    padTypeOptionsLayout.startAnimation(rightOutAnim);
                }
                consumeOptionsLayout.startAnimation(leftInAnim);
            }
        });
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DevRenewDialog.this.dismiss();
            }
        });

        // Offers the platform choice when iOS purchase is enabled; otherwise it goes straight to
        // an Android new-pad purchase.
        newPadOptionLayout.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View view) {
                if (!LifeCycleChecker.isActivitySurvival(getActivity())) {
                    return;
                }
                StatisticsHelper.statisticsStatInfo("click_to_new_buy", null);
                if (GlobalDataHolder.instance().isIosPadPurchaseEnabled()) {
                    showPadTypeOptions();
                } else {
                    startNewPadPurchase("ANDROID");
                    dismiss();
                }
            }
        });
        padTypeAndroidLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LifeCycleChecker.isActivitySurvival(getActivity())) {
                    return;
                }
                StatisticsHelper.statisticsStatInfo("PurchaseAddAndroidPad", "");
                startNewPadPurchase("ANDROID");
                dismiss();
            }
        });
        padTypeIosLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LifeCycleChecker.isActivitySurvival(getActivity())) {
                    return;
                }
                StatisticsHelper.statisticsStatInfo("PurchaseAddIOSPad", "");
                startNewPadPurchase("IOS");
                dismiss();
            }
        });
        renewOptionLayout.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View view) {
                if (!LifeCycleChecker.isActivitySurvival(getActivity())) {
                    return;
                }
                StatisticsHelper.statisticsStatInfo("click_to_renew", null);
                // A preselected pad launches immediately, and a grade "2" pad gets the upgrade
                // intent even from the renew option.
                if (hasSelectedPad) {
                    Intent intent;
                    if ("2".equals(selectedPad.getPadGrade())) {
                        intent = PurchaseActivity.getUpgradeStartIntent(getActivity(), selectedPad.getPadCode(), selectedPad.getPadName(), selectedPad.getPadGrade(), fromSource);
                    } else {
                        intent = PurchaseActivity.getRenewalStartIntent(getActivity(), selectedPad.getPadCode(), selectedPad.getPadName(), fromSource, selectedPad.getPadType());
                    }
                    if (requestCode != -1) {
                        getActivity().startActivityForResult(intent, requestCode);
                    } else {
                        getActivity().startActivity(intent);
                    }
                    dismiss();
                    return;
                }
                // Without renewable pads the tap only records the statistic and does nothing else.
                if (!hasRenewablePad) {
                    return;
                }
                devListAdapter.setPads(renewablePads);
                deviceListView.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.VISIBLE);
                consumeOptionsLayout.setVisibility(View.GONE);
                closeIcon.setVisibility(View.INVISIBLE);
                renewMode = true;
                if (!LifeCycleChecker.isActivitySurvival(getActivity())) {
                    return;
                }
                deviceListView.startAnimation(rightInAnim);
                consumeOptionsLayout.startAnimation(leftOutAnim);
            }
        });
        upgradeOptionLayout.setOnClickListener(new OnNotDoubleClickListener() {
            @Override
            public void onNotDoubleClick(View view) {
                if (!LifeCycleChecker.isActivitySurvival(getActivity())) {
                    return;
                }
                StatisticsHelper.statisticsStatInfo("click_to_Upgrade", null);
                // A preselected pad goes straight to upgrade whatever its grade; the grade is
                // passed along in the intent.
                if (hasSelectedPad) {
                    Intent intent = PurchaseActivity.getUpgradeStartIntent(getActivity(), selectedPad.getPadCode(), selectedPad.getPadName(), selectedPad.getPadGrade(), fromSource);
                    if (requestCode != -1) {
                        getActivity().startActivityForResult(intent, requestCode);
                    } else {
                        getActivity().startActivity(intent);
                    }
                    dismiss();
                    return;
                }
                if (!hasUpgradablePad) {
                    return;
                }
                // Switching to upgradablePads and setting renewMode false makes the device-click
                // handler build upgrade intents.
                devListAdapter.setPads(upgradablePads);
                deviceListView.setVisibility(View.VISIBLE);
                backIcon.setVisibility(View.VISIBLE);
                consumeOptionsLayout.setVisibility(View.GONE);
                closeIcon.setVisibility(View.INVISIBLE);
                renewMode = false;
                if (!LifeCycleChecker.isActivitySurvival(getActivity())) {
                    return;
                }
                deviceListView.startAnimation(rightInAnim);
                consumeOptionsLayout.startAnimation(leftOutAnim);
            }
        });
    }

    /**
     * Swaps the option panel for the pad-type panel. Animation and icon changes happen only when
     * renewalPadNum > 0, because otherwise this panel is the first one shown and back has nowhere
     * to go.
     */
    private void showPadTypeOptions() {
        consumeOptionsLayout.setVisibility(View.GONE);
        padTypeOptionsLayout.setVisibility(View.VISIBLE);
        if (renewalPadNum > 0) {
            padTypeOptionsLayout.startAnimation(rightInAnim);
            consumeOptionsLayout.startAnimation(leftOutAnim);
            backIcon.setVisibility(View.VISIBLE);
            closeIcon.setVisibility(View.GONE);
        }
    }

    /**
     * pactType is passed unchanged to getNewPadStartIntent ("ANDROID" or "IOS" at every call
     * site). This method does not dismiss; each caller does that itself.
     */
    private void startNewPadPurchase(String pactType) {
        if (!LifeCycleChecker.isActivitySurvival(getActivity())) {
            return;
        }
        Intent intent = PurchaseActivity.getNewPadStartIntent(getActivity(), fromSource, pactType);
        if (requestCode != -1) {
            getActivity().startActivityForResult(intent, requestCode);
        } else {
            getActivity().startActivity(intent);
        }
    }

}
