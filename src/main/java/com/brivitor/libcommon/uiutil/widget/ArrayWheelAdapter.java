package com.brivitor.libcommon.uiutil.widget;

import com.brivitor.libcommon.listener.WheelAdapter;

import java.util.Collections;
import java.util.List;

/**
 * 列表数据的滚轮适配器
 */
class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    ArrayWheelAdapter(List<T> items) {
        // A null list becomes an empty one, so the wheel shows no rows. Any other list is kept by
        // reference, and later changes to it show through.
        this.items = items == null ? Collections.<T>emptyList() : items;
    }

    /**
     * Out-of-range indexes return null instead of throwing, so a wheel index that is no longer
     * valid after a data change reads as "no item".
     */
    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    @Override
    public int indexOf(T o) {
        return items.indexOf(o);
    }
}
