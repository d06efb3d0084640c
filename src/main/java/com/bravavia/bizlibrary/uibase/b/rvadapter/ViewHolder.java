package com.bravavia.bizlibrary.uibase.b.rvadapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holder of one item view that finds its child views by id once and keeps them.
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    /**
     * A per-holder cache, so each id is looked up in the view tree once.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;
    private final Context context;

    public ViewHolder(Context context, @NonNull View itemView) {
        super(itemView);
        this.context = context;
        this.convertView = itemView;
    }

    public static ViewHolder createViewHolder(Context context, ViewGroup parent, int layoutId) {
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new ViewHolder(context, itemView);
    }

    /**
     * The child view with this id, cast to what the caller expects; null if the layout has none.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            // A null result is cached too, so a missing id is not searched again.
            views.put(viewId, view);
        }
        // An unchecked cast. A wrong view type fails with ClassCastException where the caller
        // assigns the result.
        return (T) view;
    }

    public Context getContext() {
        return context;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        // An id absent from the layout makes this throw NullPointerException. Each setter returns
        // this for chaining.
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView tv = getView(viewId);
        tv.setTextColor(color);
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public ViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }
}
