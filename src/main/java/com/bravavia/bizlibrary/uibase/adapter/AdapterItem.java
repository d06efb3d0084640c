package com.bravavia.bizlibrary.uibase.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;

/**
 * 设配器页面layout，每个页面都需要实现这个接口。
 */
public interface AdapterItem<T> {
    /**
     * 获取布局ID。
     *
     * @return 布局ID
     */
    @LayoutRes
    int getLayoutResId();

    /**
     * 初始化Views找到并设置ID（findViewById）。
     */
    void initItemViews(View root);

    /**
     * 处理View的一些设置，在initViews执行后调用。
     * 例如:
     * tvName.setWidth(300);
     */
    void onSetViews();

    /**
     * 根据数据源对Views进行数据设置。
     *
     * @param model 数据
     * @param position 所在adapter的位置
     */
    void onUpdateViews(T model, int position);
}
