/*
 * Pager adapter that creates a PadSingleFragment for each argument bundle and takes its page count
 * from the bundle list. Whenever a page fragment is instantiated, its INDEX and renewalListSize
 * arguments are refreshed from the bundle at that position. So updateArgs changes both the page
 * count and the values that later pages receive.
 */
package com.bravavia.device.adapter;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.bravavia.bizlibrary.uibase.adapter.RecyclerFragmentPagerAdapter;
import com.bravavia.device.view.impl.PadSingleFragment;

import java.util.List;

public class PadFragmentPagerAdapter2 extends RecyclerFragmentPagerAdapter {

    private List<Bundle> bundles;

    public PadFragmentPagerAdapter2(FragmentManager fm, List<Bundle> bundleList) {
        super(fm);
        bundles = bundleList;
    }

    public void updateArgs(List<Bundle> bundles) {
        // A null list is ignored, and the old bundles and count stay.
        if (bundles == null) {
            return;
        }
        this.bundles = bundles;
        notifyDataSetChanged();
    }

    @Override
    protected Fragment getNewFragment() {
        return new PadSingleFragment();
    }

    @Override
    public int getItemCount() {
        return bundles.size();
    }

    //获取指定位置的Fragment，可能为null。
    @Nullable
    public PadSingleFragment getFragment(int position) {
        return (PadSingleFragment) super.getItemNullable(position);
    }

    //获取已创建的Fragment列表。
    @NonNull
    public List<Fragment> getFragments() {
        return super.getAllItems();
    }

    /**
     * Missing keys default to 0, and a fragment without arguments gets a new bundle.
     */
    @Override
    public void onInstantiatedItem(Object obj, int position) {
        Bundle bundle = bundles.get(position);
        int index = bundle.getInt("INDEX", 0);
        int renewalListSize = bundle.getInt("renewalListSize", 0);

        Bundle arg = ((PadSingleFragment)obj).getArguments();
        if (arg == null) {
            arg = new Bundle();
        }

        arg.putInt("INDEX", index);
        arg.putInt("renewalListSize", renewalListSize);
        // Any exception from setArguments is only printed; when the fragment already had a bundle,
        // the two values were written into it before this call.
        try {
            ((PadSingleFragment)obj).setArguments(arg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
