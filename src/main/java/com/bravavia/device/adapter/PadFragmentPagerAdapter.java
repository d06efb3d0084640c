/*
 * FragmentPagerAdapter over a fixed fragment list with a parallel list of argument bundles. When
 * the pager instantiates a page that is a PadSingleFragment, the fragment gets the bundle for its
 * position if it has no arguments yet. If it already has arguments, its INDEX and renewalListSize
 * are overwritten from that bundle instead. The returned instance is written back into the
 * fragment list, so getItem then returns it.
 */
package com.bravavia.device.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.bravavia.bizlibrary.utils.SystemPrintUtil;
import com.bravavia.device.view.impl.PadSingleFragment;

import java.util.List;

public class PadFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private List<Bundle> argsList;
    /**
     * Saving and restoring state are passed straight to FragmentPagerAdapter.
     */
    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    /**
     * argsList is read by page position, so it needs at least as many entries as there are
     * fragments.
     */
    protected PadFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<Bundle> argsList) {
        super(fm);
        this.fragments = fragments;
        this.argsList = argsList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The superclass may return a fragment the FragmentManager already holds, e.g. after
        // restore, rather than the one from getItem.
        Object object = super.instantiateItem(container, position);

        if (object instanceof PadSingleFragment) {
            PadSingleFragment frag = (PadSingleFragment) object;

            Bundle arg = frag.getArguments();
            // A fragment with no arguments takes the whole bundle for its position.
            if(arg == null){
                frag.setArguments(argsList.get(position));
            }else {
                // 重新赋值
                Bundle bundle = argsList.get(position);
                int index = bundle.getInt("INDEX", 0);
                int renewalListSize = bundle.getInt("renewalListSize", 0);
                // The existing bundle is updated in place, so its other keys keep their values.
                arg.putInt("INDEX", index);
                arg.putInt("renewalListSize", renewalListSize);
            }

            // Keeps the list pointing at the live instance.
            fragments.set(position, frag);

        }

        return object;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        // Any exception from committing the pending fragment transaction is swallowed, and only
        // its message is printed.
        try {
            super.finishUpdate(container);
        } catch (Exception ex) {
            SystemPrintUtil.out(ex.getMessage());
        }
    }
}
