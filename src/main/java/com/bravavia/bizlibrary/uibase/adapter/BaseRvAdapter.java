package com.bravavia.bizlibrary.uibase.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter that delegates each row to an AdapterItem made by onCreateItem for its view
 * type. The adapter keeps its data list and tells the RecyclerView of every change.
 */
public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter<BaseRvAdapter.RcvViewHolder>
        implements IAdapter<T> {

    /**
     * A non-null list passed in is used directly, not copied. Any change made to it from outside
     * must be followed by a notify call, or RecyclerView sees inconsistent counts.
     */
    private List<T> mData;

    public BaseRvAdapter(List<T> data) {
        // null becomes an empty list, so getItemCount never throws.
        mData = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * All rows share type 0 unless a subclass says otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @NonNull
    @Override
    public RcvViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A new AdapterItem is made for every holder and lives as long as that holder.
        AdapterItem<T> item = onCreateItem(viewType);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(item.getLayoutResId(), parent, false);
        return new RcvViewHolder(view, item);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RcvViewHolder holder, int position) {
        // A position past the data (e.g. a footer row) is bound with null.
        T model = position < mData.size() ? mData.get(position) : null;
        ((AdapterItem<T>) holder.item).onUpdateViews(model, position);
    }

    @Override
    public void addItem(T item) {
        mData.add(item);
        notifyItemInserted(mData.size() - 1);
    }

    @Override
    public void addItem(int position, T item) {
        // position must be in 0..size. Otherwise the list throws before any notify.
        mData.add(position, item);
        notifyItemInserted(position);
    }

    @Override
    public boolean removeItem(T item) {
        // indexOf uses equals, so only the first equal element is removed.
        int index = mData.indexOf(item);
        if (index < 0) {
            return false;
        }
        removeItem(index);
        return true;
    }

    @Override
    public T removeItem(int index) {
        T removed = mData.remove(index);
        notifyItemRemoved(index);
        return removed;
    }

    @Override
    public T getItem(int index) {
        return mData.get(index);
    }

    @Override
    public void addAll(List<T> dataList) {
        // start is taken before the add. For example, 5 rows plus 3 new ones notifies rows 5..7.
        int start = mData.size();
        mData.addAll(dataList);
        notifyItemRangeInserted(start, dataList.size());
    }

    @Override
    public void addAll(int position, List<T> dataList) {
        mData.addAll(position, dataList);
        notifyItemRangeInserted(position, dataList.size());
    }

    @Override
    public List<T> getData() {
        return mData;
    }

    @Override
    public void setData(@NonNull List<T> data) {
        // The list is stored as given. A null here would make getItemCount throw.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public void swap(int fromPosition, int toPosition) {
        Collections.swap(mData, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void removeSubList(int fromIndex, int toIndex) {
        mData.subList(fromIndex, toIndex).clear();
        // toIndex is exclusive. For example, 2..5 removes 3 rows starting at 2.
        notifyItemRangeRemoved(fromIndex, toIndex - fromIndex);
    }

    @Override
    public void itemsClear() {
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds the AdapterItem that owns the row's views; the item's @BindView fields are bound here.
     */
    public static class RcvViewHolder extends RecyclerView.ViewHolder {
        final AdapterItem<?> item;

        RcvViewHolder(View itemView, AdapterItem<?> item) {
            super(itemView);
            this.item = item;
            // ButterKnife binds first, so initItemViews and onSetViews already see the item's
            // bound fields.
            ButterKnife.bind(item, itemView);
            item.initItemViews(itemView);
            item.onSetViews();
        }
    }
}
