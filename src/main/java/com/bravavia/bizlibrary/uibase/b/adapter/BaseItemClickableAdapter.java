/*
 * Adds click handling for one child view in each row to the generic recycler adapter. That child
 * is found by the id given to the constructor. onCreateViewHolder wraps the holder the superclass
 * builds into a ChildClickableViewHolder over the same item view. onBindViewHolder first lets the
 * superclass bind text and images, then attaches the child click listener. ClickUtil drops fast
 * repeated taps before the listener is reached.
 */
package com.bravavia.bizlibrary.uibase.b.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.brivitor.libcommon.commonutil.ClickUtil;

import java.util.List;

public abstract class BaseItemClickableAdapter extends BaseRcvAdapter {
    private OnClickListener mOnClickListener;

    private int mClickableResId;

    protected BaseItemClickableAdapter() {
    }

    Handler handler;
    public BaseItemClickableAdapter(Context context, List data, @LayoutRes int itemLayoutId, @IdRes int clickableId) {
        super(context, data, itemLayoutId);
        mClickableResId = clickableId;

    }

    public void setOnItemChildClickListener(OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final AbsViewHolder superHolder = (AbsViewHolder) super.onCreateViewHolder(parent, viewType);
        // The new holder runs the AbsViewHolder view lookups again on the same item view, and also
        // fails here if the layout lacks the clickable id.
        return new ChildClickableViewHolder(superHolder);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // The cast holds because onCreateViewHolder in this class only returns
        // ChildClickableViewHolder.
        final ChildClickableViewHolder clickableHolder = (ChildClickableViewHolder) holder;
        clickableHolder.mClickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) return;

                if (mOnClickListener != null) {
                    // The position is the one from this bind. Each bind replaces the listener, so
                    // the latest binding's position is the one reported.
                    mOnClickListener.onClick(v, position);
                }
            }
        });
    }


    /**
     * The same handler is stored here and also handed to the base adapter through setAbsHandler.
     */
    public void setChileHandler(Handler handler) {
        this.handler = handler;
        super.setAbsHandler(handler);
    }

    public class ChildClickableViewHolder extends AbsViewHolder {

        final View mClickableView;

        public ChildClickableViewHolder(View itemView) {
            super(itemView);
            // A layout without the clickable id fails when the holder is created rather than later
            // at bind time.
            mClickableView = itemView.findViewById(mClickableResId);
            if (mClickableView == null) {
                throw new IllegalStateException("can not find clickable resource");
            }
        }

        public ChildClickableViewHolder(AbsViewHolder superHolder) {
            // Reuses the item view the superclass inflated, so both holders point at the same view
            // tree.
            this(superHolder.mView);
        }
    }

    public interface OnClickListener {
        void onClick(View view, int position);
    }
}
