package com.bravavia.device.global;

import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.bean.DeviceBean;
import com.bravavia.basic.bean.IdcDomainInfo;
import com.bravavia.basic.cc.CCSPUtil;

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

  /**
   * The holder class delays creating the instance until the first getInstance call, and class
   * loading makes that creation thread safe.
   */
  private static class InstanceHolder {
    private static final GlobalDeviceState INSTANCE = new GlobalDeviceState();
  }
}
