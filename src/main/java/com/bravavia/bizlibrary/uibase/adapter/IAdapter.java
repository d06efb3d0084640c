/*
 * Declares what a list adapter must offer: it keeps a changeable list of T and builds one
 * AdapterItem per view type through onCreateItem. Besides adding, removing and reading single
 * items and adding lists, it covers swapping two entries when an item is dragged, removing a range
 * that includes fromIndex but excludes toIndex, replacing the whole list with setData, and
 * clearing it.
 */
package com.bravavia.bizlibrary.uibase.adapter;

import android.support.annotation.NonNull;

import java.util.List;

/**
 * T is the item type shared with the AdapterItem returned by onCreateItem, which receives each
 * item in onUpdateViews.
 */
public interface IAdapter<T> {
    /**
     * 创建item,如果不同的ItemView类型(即viewType值不相同时)则需要choose对应返回的item
     *
     * @param viewType 根据getItemViewType中返回的类型choose相应的item
     */
    @NonNull
    AdapterItem<T> onCreateItem(int viewType);

    /**
     * 添加item
     */
    void addItem(T item);

    /**
     * 添加item
     */
    void addItem(int position, T item);

    /**
     * 移除指定的item
     */
    boolean removeItem(T item);

    /**
     * 根据index移除指定的item
     */
    T removeItem(int index);

    /**
     * 获取数据源中指定index的item
     */
    T getItem(int index);

    /**
     * 添加数据
     */
    void addAll(List<T> dataList);

    /**
     * 添加数据,不会清空数据源
     */
    void addAll(int position, List<T> dataList);

    /**
     * 获取数据源
     */
    List<T> getData();

    /**
     * 重置数据源并刷新{@link android.support.v7.widget.RecyclerView}等的列表
     */
    void setData(@NonNull List<T> data);

    /**
     * 提供role:当用户进行拖动item移动时,调用改方法进行item交互,需要实现Collections.swap(mData,fromPosition,toPosition);
     *
     * @param fromPosition 被拖动的Item原来所处的position
     * @param toPosition 拖拽之后Item的position
     */
    void swap(int fromPosition, int toPosition);

    /**
     * 移除数据源中从fromIndex到toIndex指定范围的数据,注意:包括fromIndex位置,不包括toIndex位置
     */
    void removeSubList(int fromIndex, int toIndex);

    /**
     * 清空数据
     */
    void itemsClear();
}
