/*
 * A RecyclerView holder that caches child views by id and offers chainable setters for text,
 * images, tags and click listeners; DeviceSwitchAdapter uses it for its rows.
 */
package com.bravavia.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private Context context;
    private View rootView;
    private SparseArray<View> viewCache;

    /**
     * Inflates without attaching to the parent, so the RecyclerView does the attaching.
     */
    public static ViewHolder inflate2(Context context, ViewGroup parent, int viewId) {
        View itemView = LayoutInflater.from(context).inflate(viewId, parent, false);
        return new ViewHolder(context, itemView);
    }

    public ViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        this.viewCache = new SparseArray<>();
    }

    /**
     * The first lookup of an id searches the view tree and caches the result. A null result is
     * stored too, but get returns null for it, so a missing id is searched again each time. The
     * cast is unchecked, so a wrong view type fails in the caller.
     */
    public <T extends View> T findView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            viewCache.put(id, view);
        }
        return (T) view;
    }

    public ViewHolder setText2(int id, String text) {
        TextView textView = findView(id);
        textView.setText(text);
        return this;
    }

    public ViewHolder setImageResource2(int id, int resId) {
        ImageView imageView = findView(id);
        imageView.setImageResource(resId);
        return this;
    }

    public ViewHolder setTag2(int id, Object object) {
        View tagView = findView(id);
        tagView.setTag(object);
        return this;
    }

    public ViewHolder setOnClickListener2(int id, View.OnClickListener listener) {
        View clickView = findView(id);
        clickView.setOnClickListener(listener);
        return this;
    }
}
