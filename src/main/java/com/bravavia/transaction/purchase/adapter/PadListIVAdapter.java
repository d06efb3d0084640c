/*
 * Pages through a caller-supplied list of ready-made views. The view for a position is added to
 * the container when the pager asks for it, returned as the page key, and removed when the page is
 * destroyed.
 */
package com.bravavia.transaction.purchase.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PadListIVAdapter extends PagerAdapter {

    private List<View> views;

    public PadListIVAdapter(Context mActivity, List<View> views) {
        this.views = views;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View v = views.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every page as changed, so after notifyDataSetChanged the pager
        // destroys and re-adds all pages from the list.
        return POSITION_NONE;
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (object);
    }
}
