package com.bravavia.device.global;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.bean.IdcDomainInfo;
import com.bravavia.basic.cc.CCSPUtil;

import com.bravavia.basic.global.GlobalDataHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide device state held in a lazily created singleton; the fields are plain, not
 * synchronized.
 */
public class GlobalDeviceState {

  private boolean ready = false;
  private boolean enabled = false;
  private int mode = 0;
  private int status = 0;

  private DeviceBean deviceBean;
  private boolean vip = false;
  private List<IdcDomainInfo> idcDomainList;

  private boolean reported = false;
  private boolean notApplied = true;
  private List<String> stringList = new ArrayList<>();

  /** Control codes of pads shared with this user (getControlCode list), null until loaded. */
  private List<String> controlCodes;
  private boolean firstLogin = false;
  private boolean loginOut = false;
  private boolean loginRequested = false;
  private boolean needRefresh = false;
  private boolean padHomeVisible = false;
  private boolean exitInterface = false;
  private boolean launchFlag = false;

  private GlobalDeviceState() {
  }

  public static GlobalDeviceState getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public boolean isReady() {
    return ready;
  }

  public void setReady(boolean ready) {
    this.ready = ready;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public int getMode() {
    return mode;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public int getStatus() {
    return status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setDeviceBean(DeviceBean deviceBean) {
    this.deviceBean = deviceBean;
  }

  public DeviceBean getDeviceBean() {
    return deviceBean;
  }

  public boolean isVip() {
    return vip;
  }

  public void setVip(boolean vip) {
    this.vip = vip;
  }

  public List<IdcDomainInfo> getIdcDomainList() {
    return idcDomainList;
  }

  public void setIdcDomainList(List<IdcDomainInfo> idcDomainList) {
    this.idcDomainList = idcDomainList;
  }

  public boolean isReported() {
    return reported;
  }

  public void setReported(boolean reported) {
    this.reported = reported;
  }

  public List<String> getStringList() {
    // Never returns null, but a null list gets a fresh empty list each time, so additions to it
    // are lost.
    return stringList == null ? new ArrayList<String>() : stringList;
  }

  public void setStringList(List<String> stringList) {
    this.stringList = stringList;
  }

  /**
   * 加载申请状态
   */
  public void loadApplyState() {
    // A stored value of 1, or a missing key, which defaults to 1, leaves notApplied false; any
    // other value sets it true.
    final Integer isApply = (Integer) CCSPUtil.get(SingletonHolder.APPLICATION, "is_apply", Integer.valueOf(1));
    this.notApplied = isApply.intValue() != 1;
  }

  /**
   * Always false, whatever the other state.
   */
  public boolean isLocked() {
    return false;
  }

  /** Same as getInstance. */
  public static GlobalDeviceState instance() {
    return getInstance();
  }

  /**
   * The device state the pad pages were built from: the last DeviceBean of the pad list, null
   * after the process lost it (or after setState(false)).
   */
  public DeviceBean getState() {
    return deviceBean;
  }

  /**
   * false drops the cached device state, e.g. when the user leaves for the login page, so the
   * pad list is loaded again afterwards; true keeps it.
   */
  public void setState(boolean keep) {
    if (!keep) {
      deviceBean = null;
    }
  }

  /** Re-reads the stored trial-apply state ("is_apply") that decides the header page. */
  public void refresh() {
    loadApplyState();
  }

  public void refreshApplyState() {
    loadApplyState();
  }

  public void updateApplyState() {
    loadApplyState();
  }

  /**
   * A logged-in user without pads who has not applied for a trial pad gets the apply page
   * (INDEX -1) in front of the add page. Pads never share the pager with it, so a page's position
   * stays its pad's index in the list.
   */
  public boolean hasHeaderPage() {
    return notApplied && (deviceBean == null || deviceBean.getPadList() == null
        || deviceBean.getPadList().isEmpty());
  }

  public boolean hasLeadingPage() {
    return hasHeaderPage();
  }

  /**
   * With a header page the pages have a leading and a trailing non-pad page.
   */
  public boolean hasEdgePages() {
    return hasHeaderPage();
  }

  /**
   * True when the first pad of the list shows the expired tip (recovery status "0"); it decides
   * whether the renew state treats the first page as an expired pad.
   */
  public boolean isPadNormal() {
    if (deviceBean == null || deviceBean.getPadList() == null || deviceBean.getPadList().isEmpty()
        || deviceBean.getPadList().get(0) == null) {
      return false;
    }
    return "0".equals(deviceBean.getPadList().get(0).getRecoveryStatus());
  }

  public List<String> getControlCodes() {
    return controlCodes;
  }

  public void setControlCodeList(List<String> controlCodes) {
    this.controlCodes = controlCodes;
  }

  /** Control codes passed to the play screen. */
  public List<String> getPlayExtra() {
    return controlCodes;
  }

  public List<String> getLaunchOption() {
    return controlCodes;
  }

  /** The device list state passed to the play screen. */
  public DeviceBean getLaunchArgument() {
    return deviceBean;
  }

  public void setLaunchFlag(boolean launchFlag) {
    this.launchFlag = launchFlag;
  }

  public boolean isLaunchFlag() {
    return launchFlag;
  }

  /**
   * Set when a first-login user's trial pad is listed first; the pad page then starts that pad
   * once (see PadFragment.checkAutoPlay).
   */
  public void setFirstLogin(boolean firstLogin) {
    this.firstLogin = firstLogin;
  }

  public boolean isAutoPlay() {
    return firstLogin && !loginOut;
  }

  public void setLoginOut(boolean loginOut) {
    this.loginOut = loginOut;
  }

  public boolean isLoginOut() {
    return loginOut;
  }

  public void setLoginRequested(boolean loginRequested) {
    this.loginRequested = loginRequested;
  }

  public boolean isLoginRequested() {
    return loginRequested;
  }

  /** Set after a trial pad was bound, so the pad list is loaded again. */
  public void setNeedRefresh(boolean needRefresh) {
    this.needRefresh = needRefresh;
  }

  public boolean isNeedRefresh() {
    return needRefresh;
  }

  public void setPadHomeVisible(boolean padHomeVisible) {
    this.padHomeVisible = padHomeVisible;
  }

  public boolean isPadHomeVisible() {
    return padHomeVisible;
  }

  public void setExitInterface(boolean exitInterface) {
    this.exitInterface = exitInterface;
  }

  public boolean isExitInterface() {
    return exitInterface;
  }

  /** iOS pad purchase entry, as the global data holder allows it. */
  public boolean isIosPurchaseEntryEnabled() {
    return GlobalDataHolder.instance().isIosPadPurchaseEnabled();
  }

  /**
   * The holder class delays creating the instance until the first getInstance call, and class
   * loading makes that creation thread safe.
   */
  private static class InstanceHolder {
    private static final GlobalDeviceState INSTANCE = new GlobalDeviceState();
  }
}
