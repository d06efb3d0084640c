package com.bravavia.device.component.action;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.billy.cc.core.component.CCResult;
import com.billy.cc.core.component.CC;
import com.bravavia.basic.bean.IdcDomainInfo;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.listener.MainUpdateBtnInfoCallback;
import com.bravavia.device.component.PadFragmentProvider;
import com.bravavia.device.global.GlobalDeviceState;
import com.brivitor.libcommon.commonutil.Rlog;

import java.util.ArrayList;
import java.util.List;

/**
 * "pad_fragment": the pad tab's purposes, handed on to the PadFragmentProvider. Until the device
 * module sets one, get_pad_fragment answers success without a fragment and the other purposes
 * do nothing, so callers go on without failing.
 */
public class PadFragmentAction implements ComponentAction {

    private static final String TAG = "DevicePadFragment";

    private static volatile PadFragmentProvider provider;

    public static void setProvider(PadFragmentProvider padFragmentProvider) {
        provider = padFragmentProvider;
    }

    public static PadFragmentProvider getProvider() {
        return provider;
    }

    @Override
    public String getActionName() {
        return "pad_fragment";
    }

    @Override
    public boolean handle(CC cc) {
        String purpose = (String) cc.getParamItem("purpose_name");
        if (TextUtils.isEmpty(purpose)) {
            CC.sendCCResult(cc.getCallId(), CCResult.error("no purpose_name"));
            return false;
        }
        PadFragmentProvider padTab = provider;
        switch (purpose) {
            case "get_pad_fragment":
            case "get_pad_fragment_from_main_activity": {
                Object callback = cc.getParamItem("mainCallBack");
                Fragment fragment = padTab == null ? null
                        : padTab.newPadFragment(callback instanceof MainUpdateBtnInfoCallback ? (MainUpdateBtnInfoCallback) callback : null);
                if (fragment == null) {
                    Rlog.e(TAG, "no pad fragment in this build");
                    CC.sendCCResult(cc.getCallId(), CCResult.success());
                } else {
                    CC.sendCCResult(cc.getCallId(), CCResult.success("key_get_pad_fragment_result", fragment));
                }
                break;
            }
            case "call_pad_refresh":
                if (padTab != null) {
                    padTab.refreshPadList();
                }
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            case "upgrade_or_renewal_pad":
                if (padTab != null) {
                    Context context = cc.getContext();
                    padTab.upgradeOrRenewalPad(context);
                }
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            case "call_selected_device": {
                Object code = cc.getParamItem("defaultPadCode");
                if (padTab != null) {
                    padTab.selectDevice(code == null ? "" : code.toString());
                }
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            }
            case "get_pad_fragment_pad_list": {
                List<PadBean> pads = padTab == null ? null : padTab.getPadList();
                CC.sendCCResult(cc.getCallId(), CCResult.success("key_get_pad_bean_list_result",
                        pads == null ? new ArrayList<PadBean>() : pads));
                break;
            }
            case "idc_domain_info": {
                List<IdcDomainInfo> domainInfos = cc.getParamItem("idcDomainInfo");
                GlobalDeviceState.getInstance().setIdcDomainList(domainInfos);
                if (padTab != null) {
                    padTab.onIdcDomainInfo(domainInfos);
                }
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            }
            case "on_user_logout":
                GlobalDeviceState.getInstance().setDeviceBean(null);
                if (padTab != null) {
                    padTab.onUserLogout();
                }
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            case "show_manage_pad": {
                Object visible = cc.getParamItem("visible");
                if (padTab != null && visible instanceof Integer) {
                    padTab.showManagePad((Integer) visible);
                }
                CC.sendCCResult(cc.getCallId(), CCResult.success());
                break;
            }
            default:
                CC.sendCCResult(cc.getCallId(), CCResult.error("has not support for purpose:" + purpose));
                break;
        }
        return false;
    }
}
