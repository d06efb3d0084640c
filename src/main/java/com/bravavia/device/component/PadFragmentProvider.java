package com.bravavia.device.component;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.bravavia.basic.bean.IdcDomainInfo;
import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.listener.MainUpdateBtnInfoCallback;

import java.util.List;

/**
 * The pad tab (云手机列表) as the device component reaches it. The pad page of the device module
 * implements this and is set with DeviceComponent.setPadFragmentProvider; the component's
 * "pad_fragment" purposes are handed on to it.
 */
public interface PadFragmentProvider {

    /**
     * get_pad_fragment: a new pad tab page wired to the main screen's callback (may be null).
     */
    Fragment newPadFragment(MainUpdateBtnInfoCallback mainCallBack);

    /**
     * call_pad_refresh: reload the pad list.
     */
    void refreshPadList();

    /**
     * upgrade_or_renewal_pad: open renewal / upgrade for the pad on show.
     */
    void upgradeOrRenewalPad(Context context);

    /**
     * call_selected_device: show the pad with this code ("" for the default one).
     */
    void selectDevice(String defaultPadCode);

    /**
     * get_pad_fragment_pad_list: the pads of the current list, never null.
     */
    List<PadBean> getPadList();

    /**
     * idc_domain_info: server room addresses for the network delay display.
     */
    void onIdcDomainInfo(List<IdcDomainInfo> domainInfos);

    /**
     * on_user_logout: drop the user's pads and cancel requests.
     */
    void onUserLogout();

    /**
     * show_manage_pad: View.VISIBLE opens the manage panel, View.GONE closes it.
     */
    void showManagePad(int visible);
}
