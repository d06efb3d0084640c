package com.bravavia.transaction.add.recharge;

import java.util.List;

/**
 * Wraps a status and a list of PadInfo entries. Both start as null, and getItems returns the
 * stored list itself rather than a copy.
 */
public class PadListResponse {
    private Integer status;
    private List<PadInfo> items;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<PadInfo> getItems() {
        return items;
    }

    public void setItems(List<PadInfo> mPadInfo) {
        this.items = mPadInfo;
    }
}
