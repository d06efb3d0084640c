/*
 * Supplies a ViewPager with a fixed list of fragments and a matching list of tab titles, both
 * stored as the caller passed them.
 */
package com.bravavia.game.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class PatternFragmentPagerAdapter extends FragmentPagerAdapter {
    /**
     * The page count comes from this list.
     */
    List<Fragment> fragments;
    private List<String> titles;

    public PatternFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> strings) {
        super(fm);
        this.fragments = fragments;
        this.titles = strings;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read at the same position as fragments, so this list needs an entry for every
        // fragment.
        return titles.get(position);
    }
}
