/*
 * Supplies a ViewPager with fragments taken from a list the caller passes in, and remembers which
 * fragment the pager last made primary. Every position is reported as POSITION_NONE, so after
 * notifyDataSetChanged the pager drops and requests every page again. Item ids come from each
 * fragment's hashCode, and FragmentPagerAdapter builds the tag it uses to find an existing
 * fragment from that id. The save, restore, instantiate and destroy overrides only pass through to
 * the superclass.
 */
package com.bravavia.bizlibrary.uibase.b.adapter;

import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private Fragment currentFragment;

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.fragments = list;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager passes the fragment now being shown. It is stored before the call is passed
        // on, so getCurrentFragment returns it. It stays null until the pager first calls this
        // method.
        currentFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Because no page is ever reported as unchanged, each refresh rebuilds every page instead
        // of keeping the old ones.
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // The id follows the fragment object rather than its index. A different fragment placed at
        // the same position gets a new tag, unless the hash codes collide, so the cached fragment
        // is not reused for it.
        return fragments.get(position).hashCode();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
