package com.brivitor.libcommon.listener;

/**
 * Wheel adapter.
 */
public interface WheelAdapter<T>
{
    /**
     * @描述 Gets items count
     */
    int getItemsCount();

    T getItem(int index);

    /**
     * This maps an item back to its position, the inverse of getItem.
     */
    int indexOf(T o);

}
