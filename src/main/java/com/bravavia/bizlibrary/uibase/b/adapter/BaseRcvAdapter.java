/*
 * Turns a data list into RecyclerView rows inflated from one layout. Subclasses fill, for each
 * item, maps from view id to a text or image URI string. The constructor builds three lists of
 * maps, one map per item, for text, local images and Fresco drawee images, then collects the view
 * ids from the first item's maps. AbsViewHolder looks up views by those ids, and onBindViewHolder
 * fills each view from the map at its position, attaches a debounced row click listener and fades
 * the row in. updateDataSet appends maps for more data and refreshes the list.
 */
package com.bravavia.bizlibrary.uibase.b.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutLinearInInterpolator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brivitor.libcommon.commonutil.ClickUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseRcvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds one map per item, indexed by the item's position across all pages added so far.
     */
    public List<Map<Integer, String>> mItemTextMap;
    private List<Map<Integer, String>> mItemImageMap;
    private List<Map<Integer, String>> mItemDraweeMap;

    /**
     * The id order comes from the key order of the first item's map. Index i here matches index i
     * of each holder's mTextViews.
     */
    public List<Integer> mItemTextResIds = new ArrayList<Integer>();
    private List<Integer> mItemImageResIds = new ArrayList<Integer>();
    private List<Integer> mItemDraweeResIds = new ArrayList<Integer>();

    protected Context mContext;
    /**
     * getItemCount and getItem use this list. The bind methods iterate mUnitData instead, which
     * updateDataSet replaces.
     */
    private List mPageData;
    private List mUnitData;
    private int mItemLayoutResId;
    private OnItemClickListener mOnItemClickListener;

    protected BaseRcvAdapter() {
    }

    public Object getItem(int position) {
        return mPageData.get(position);
    }

    public BaseRcvAdapter(Context context, List data, @LayoutRes int itemLayoutId) {
        mContext = context;
        mPageData = data;
        mUnitData = data;
        mItemLayoutResId = itemLayoutId;

        mItemTextMap = new ArrayList<>();
        mItemImageMap = new ArrayList<>();
        mItemDraweeMap = new ArrayList<>();
        mItemTextMap.clear();
        mItemImageMap.clear();
        mItemDraweeMap.clear();
        // The subclass's bindDataForTextResource runs here, before any subclass constructor body.
        // It can use only the data and arguments, not subclass fields that are set later.
        mItemTextMap = bindTextData();
        mItemImageMap = bindImageData();
        mItemDraweeMap = bindDraweeData();

        // This must come after the maps are built, since the ids are read from their first
        // entries.
        getItemResIds();
    }

    private Handler abshandler;
    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mOnItemClickListener = itemClickListener;
    }

    /**
     * Only the first item's keys are used, so every item's map is expected to use the same view
     * ids. With empty data, no ids are collected until data arrives through updateDataSet.
     */
    private void getItemResIds() {
        if (mItemTextResIds.isEmpty() && !mItemTextMap.isEmpty()) {
            Set<Integer> keys = mItemTextMap.get(0).keySet();
            for (Integer resId : keys) {
                mItemTextResIds.add(resId);
            }
        }
        if (mItemImageResIds.isEmpty() && !mItemImageMap.isEmpty()) {
            Set<Integer> keys = mItemImageMap.get(0).keySet();
            for (Integer resId : keys) {
                mItemImageResIds.add(resId);
            }
        }
        if (mItemDraweeResIds.isEmpty() && !mItemDraweeMap.isEmpty()) {
            Set<Integer> keys = mItemDraweeMap.get(0).keySet();
            for (Integer resId : keys) {
                mItemDraweeResIds.add(resId);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(mItemLayoutResId, parent, false);
        return new AbsViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        AbsViewHolder absHolder = (AbsViewHolder) holder;

        for (int i = 0; i < mItemTextResIds.size(); i++) {
            // Rows with no map at their position are not set by this loop. For example, with 10
            // items counted but 6 maps, rows 6 to 9 are skipped.
            if (mItemTextMap.size()>position) {
                // An item whose map lacks this id yields null, which TextView shows as empty text.
                absHolder.mTextViews.get(i).setText(mItemTextMap.get(position).get(mItemTextResIds.get(i)));
            }
        }
        for (int i = 0; i < mItemImageResIds.size(); i++) {
            if (mItemImageMap.size()>position) {
                // Each item's map needs a string for every collected image id, because Uri.parse
                // does not accept null.
                Uri uri = Uri.parse(mItemImageMap.get(position).get(mItemImageResIds.get(i)));
                absHolder.mImageViews.get(i).setImageURI(uri);
            }
        }


        for (int i = 0; i < mItemDraweeResIds.size(); i++) {
            if (mItemDraweeMap.size() > position) {
                Uri uri = Uri.parse(mItemDraweeMap.get(position).get(mItemDraweeResIds.get(i)));
                absHolder.mDraweeViews.get(i).setImageURI(uri);
            }
        }
        // The listener is replaced on each bind, so it reports the position from this binding.
        absHolder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastDoubleClick()) return;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(v, position);
                }
            }
        });

        // Alpha is reset first because a recycled view may still be fully opaque, and animating to
        // 1 from 1 would show no fade.
        holder.itemView.setAlpha(0);
        // 通过设置透明度，从0到1的渐变过程，实现item的渐现效果
        ViewCompat.animate(holder.itemView)
                .setInterpolator(new FastOutLinearInInterpolator())
                .setDuration(300)
                .alpha(1)
                .start();

    }
    public void setAbsHandler(Handler handler) {
        this.abshandler = handler;
    }
    @Override
    public int getItemCount() {
        // The count follows the constructor's list, not the maps, which grow with updateDataSet.
        return mPageData.size();
    }


    /**
     * Views are found once per holder, using the id lists as they stand when the holder is
     * created. List index i lines up with id index i.
     */
    public class AbsViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final List<TextView> mTextViews;
        final List<ImageView> mImageViews;
        final List<SimpleDraweeView> mDraweeViews;
        ImageView mImageView;


        public AbsViewHolder(View view) {
            super(view);
            mView = view;

            mTextViews = new ArrayList<>();
            mImageViews = new ArrayList<>();
            mDraweeViews = new ArrayList<>();

            for (int i = 0; i < mItemTextResIds.size(); i++) {
                mTextViews.add((TextView) view.findViewById(mItemTextResIds.get(i)));
            }
            for (int i = 0; i < mItemImageResIds.size(); i++) {
                mImageViews.add((ImageView) view.findViewById(mItemImageResIds.get(i)));
            }
            for (int i = 0; i < mItemDraweeResIds.size(); i++) {// 增加Fresco內件
                mDraweeViews.add((SimpleDraweeView) view.findViewById(mItemDraweeResIds.get(i)));
            }
        }
    }

    /**
     * 实现数据与文本控件的绑定
     */
    protected abstract void bindDataForTextResource(@NonNull Map<Integer, String> map, int position);

    /**
     * The default adds nothing. Each image map then stays empty, and getItemResIds collects no
     * image ids unless a subclass overrides this method.
     */
    protected void bindDataForLocalImageResource(@NonNull Map<Integer, String> map, int position) {
        return;
    }

    /**
     * 实现数据与网络图片控件的绑定
     */

    protected void bindDataForNetworkImageResource(@NonNull Map<Integer, String> map, int position) {
        return;
    }


    /**
     * Builds one new map per element of mUnitData. The index passed is the position within
     * mUnitData, not across pages. For example, after updateDataSet with 5 items, i runs from 0 to
     * 4, while the maps land after the existing ones.
     */
    public List<Map<Integer, String>> bindTextData() {
        List<Map<Integer, String>> listItemMaps = new ArrayList<>();
        Map<Integer, String> map;
        for (int i = 0; i < mUnitData.size(); i++) {
            map = new ArrayMap<>();
            bindDataForTextResource(map, i);
            listItemMaps.add(map);
        }
        return listItemMaps;
    }

    /**
     * Built in the same way as the text maps, filled by bindDataForLocalImageResource.
     */
    public List<Map<Integer, String>> bindImageData() {
        List<Map<Integer, String>> listItemMaps = new ArrayList<>();
        Map<Integer, String> map;
        for (int i = 0; i < mUnitData.size(); i++) {
            map = new ArrayMap<>();
            bindDataForLocalImageResource(map, i);
            listItemMaps.add(map);
        }
        return listItemMaps;
    }

    /**
     * Built in the same way as the text maps, filled by bindDataForNetworkImageResource for the
     * drawee views.
     */
    public List<Map<Integer, String>> bindDraweeData() {
        List<Map<Integer, String>> listItemMaps = new ArrayList<>();
        Map<Integer, String> map;
        for (int i = 0; i < mUnitData.size(); i++) {
            map = new ArrayMap<>();
            bindDataForNetworkImageResource(map, i);
            listItemMaps.add(map);
        }
        return listItemMaps;
    }


    /**
     * New maps are appended after the existing ones, so data passed here reads as the next page.
     * mPageData is not reassigned here, so getItemCount uses the list from the constructor. View
     * ids are collected here only for kinds that have none yet.
     */
    public void updateDataSet(List data) {
        // This must be assigned before the bind calls, because they iterate mUnitData to build the
        // new maps.
        mUnitData = data;
        mItemTextMap.addAll(bindTextData());
        mItemImageMap.addAll(bindImageData());
        mItemDraweeMap.addAll(bindDraweeData());
        getItemResIds();
        // Every row is rebound, so rows now covered by the new maps get their content.
        notifyDataSetChanged();
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

}
