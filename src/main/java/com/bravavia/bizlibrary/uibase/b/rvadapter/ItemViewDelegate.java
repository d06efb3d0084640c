/*
 * Contract for one item view type: its layout id, a matching test for items, and binding into a
 * holder.
 */
package com.bravavia.bizlibrary.uibase.b.rvadapter;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
