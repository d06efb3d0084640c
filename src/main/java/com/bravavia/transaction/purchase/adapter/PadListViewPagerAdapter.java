/*
 * Pages through a list of ready-made views: instantiateItem adds the view at that position to the
 * container and returns it as the page key, and destroyItem removes it.
 */
package com.bravavia.transaction.purchase.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PadListViewPagerAdapter extends PagerAdapter {
    private List<View> views;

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
    public boolean isViewFromObject(View view, Object object) {

        // Each page's key is its own view, so comparing identity is enough.
        return view == (object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View)object);

    }
}
