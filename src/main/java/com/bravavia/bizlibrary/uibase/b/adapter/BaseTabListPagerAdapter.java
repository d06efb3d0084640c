/*
 * Serves a ViewPager a set of prebuilt views, each with a tab title. Views and titles are added in
 * pairs through addView, so the two lists stay aligned by index. Each page is its view:
 * instantiateItem attaches the stored view and returns it as the page key, and isViewFromObject
 * compares by identity. destroyItem detaches the view again, so the same view can be attached once
 * more when the page returns.
 */
package com.bravavia.bizlibrary.uibase.b.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class BaseTabListPagerAdapter extends PagerAdapter {
    private List<View> mPagerContentViews;
    private List<String> mPagerTitles;

    public BaseTabListPagerAdapter() {
        mPagerContentViews = new ArrayList<>();
        mPagerTitles = new ArrayList<>();
    }

    /**
     * The view and its title share one index, which getPageTitle relies on.
     */
    public void addView(View view, String title) {
        mPagerContentViews.add(view);
        mPagerTitles.add(title);
    }

    @Override
    public int getCount() {
        return mPagerContentViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup parent, int position) {
        // A view can have only one parent, so this relies on destroyItem having removed the view
        // before its page is created again.
        parent.addView(mPagerContentViews.get(position));
        return mPagerContentViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(mPagerContentViews.get(position));
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the one added together with the view at the same index.
        return mPagerTitles.get(position);
    }
}
