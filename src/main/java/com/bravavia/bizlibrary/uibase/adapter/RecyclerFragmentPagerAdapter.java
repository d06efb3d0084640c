/*
 * Runs a ViewPager of interchangeable fragments from a small pool instead of keeping one fragment
 * per page. For each page, instantiateItem first calls getItemId, so the pool makes a fragment
 * with getNewFragment if its cache is empty. getItem then takes that same fragment off the cache
 * head and records it as active at the position, and destroyItem detaches it and puts it back on
 * the cache tail. Attach, add and detach steps gather in one shared transaction that finishUpdate
 * commits, and clearState removes all pooled fragments and resets the pool.
 */
package com.bravavia.bizlibrary.uibase.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.brivitor.libcommon.commonutil.Rlog;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerFragmentPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "RecyclerFragmentPagerAdapter";

    private FragmentManager mFragmentManager;
    /**
     * Pending transaction shared by instantiateItem and destroyItem; created on first need and set
     * back to null once finishUpdate commits it.
     */
    private FragmentTransaction mCurTransaction = null;
    /**
     * The fragment last passed to setPrimaryItem, and the only one whose menu visibility and
     * user-visible hint stay on.
     */
    private Fragment mCurrentPrimaryItem = null;
    private RecyclerPool recyclerPool = new RecyclerPool(this);

    /**
     * True only while clearState runs, so getCount reports 0 when the pool calls
     * notifyDataSetChanged and the pager drops its pages.
     */
    private boolean isClearingState = false;

    public RecyclerFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        mFragmentManager = fm;
    }

    public void clearState() {
        isClearingState = true;
        recyclerPool.clearFragments(mFragmentManager);

        mCurTransaction = null;
        mCurrentPrimaryItem = null;

        isClearingState = false;
    }

    @Override
    public int getCount() {
        return isClearingState ? 0 : getItemCount();
    }

    /**
     * Returns the hash code of the fragment getItem will hand out next, creating that fragment if
     * the cache is empty, so it must be called right before getItem for the same page, as
     * instantiateItemCached does.
     */
    @Override
    @Deprecated
    public final long getItemId(int position) {
        return recyclerPool.nextItemId();
    }

    /**
     * Takes the cache head, so it needs a preceding getItemId; with an empty cache remove(0)
     * throws IndexOutOfBoundsException.
     */
    @Override
    @Deprecated
    public final Fragment getItem(int position) {
        return recyclerPool.obtainFragment(position);
    }

    /**
     * Returns the fragment active at position, or null if that page is not instantiated.
     */
    @Nullable
    public Fragment getItemNullable(int position) {
        return recyclerPool.getFragment(position);
    }

    /**
     * Every fragment created since the last clearState, active or cached; this is the pool's own
     * list, which clearState empties.
     */
    @NonNull
    public List<Fragment> getAllItems() {
        return recyclerPool.getAllFragments();
    }

    @Override
    @NonNull
    public final Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = instantiateItemCached(container, position);

        Rlog.d(TAG, "instantiateItem, position: " + position + ",  " + item.hashCode());

        onInstantiatedItem(item, position);
        return item;
    }

    @SuppressLint("CommitTransaction")
    private Object instantiateItemCached(ViewGroup container, int position) {
        // Reused within one update pass so all page changes are committed together in
        // finishUpdate.
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }

        // Do we already have this fragment?
        long itemId = getItemId(position);
        // Same fragment whose hash code became itemId, since nothing touches the cache between the
        // two calls.
        Fragment fragment = getItem(position);
        // With container id 7 and item id 12345 the tag is android:switcher:7:12345, so the tag
        // follows the pooled fragment rather than the page position.
        String name = makeFragmentName(container.getId(), itemId);
        Fragment fragmentExistsInFragmentManager = mFragmentManager.findFragmentByTag(name);
        if (fragmentExistsInFragmentManager != null) {
            //if the fragment exists in FragmentManager,Maybe the fragment is destroyed after Activity destory ,So we should use the existed one!!!
            mCurTransaction.attach(fragmentExistsInFragmentManager);
            fragment = fragmentExistsInFragmentManager;
        } else {
            //Not in the FragmentManager yet, so add the pooled fragment
            try {
                // A failing add is logged and swallowed, and the pooled fragment is still
                // returned.
                mCurTransaction.add(container.getId(), fragment, name);
            } catch (Exception e) {
                Rlog.e(TAG, "mCurTransaction.add: " + e.getMessage());
            }
        }
        // Pages other than the primary one start hidden from menus and marked not user-visible;
        // setPrimaryItem turns the current one on.
        if (fragment != mCurrentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public final void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Fragment fragment = (Fragment)object;
        // Repeated calls with the same fragment change nothing.
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }

            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @SuppressLint({"CommitTransaction", "LongLogTag"})
    @Override
    public final void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        // Detach keeps the fragment in the manager under its tag, so a later instantiateItem with
        // the same item id finds it and attaches it again.
        mCurTransaction.detach((Fragment)object);
        Rlog.d(TAG, "destroyItem, position: " + position + ", " + object.hashCode());

        // Appended to the cache tail, so nextItemId hands out the fragment that has waited
        // longest.
        recyclerPool.revertFragment((Fragment)object, position);

        onDestroyItem(object, position);
    }

    @Override
    public final void finishUpdate(@NonNull ViewGroup container) {
        // Exceptions from the commit or from onFinishUpdate are logged and not rethrown.
        try{
            if (mCurTransaction != null) {
                // Commits at once and skips the state-loss check, so updates still apply after the
                // activity has saved its state; the transaction is cleared only when the commit
                // returns.
                mCurTransaction.commitNowAllowingStateLoss();
                mCurTransaction = null;
            }

            onFinishUpdate(container);
        }catch (Exception e){
            Rlog.e(TAG,"finishUpDate Exception: "+e.getMessage());
        }

    }

    private static String makeFragmentName(int viewId, long itemId) {
        return "android:switcher:" + viewId + ":" + itemId;
    }

    /**
     * Called by the pool only when its cache is empty; each result is kept for reuse until
     * clearState.
     */
    protected abstract Fragment getNewFragment();

    /**
     * Real page count; getCount returns it except while clearState runs.
     */
    public abstract int getItemCount();

    /**
     * Hook called with the fragment for a page just before instantiateItem returns it to the
     * pager.
     */
    public void onInstantiatedItem(Object item, int position) {

    }

    public void onDestroyItem(Object item, int position) {

    }

    public void onFinishUpdate(@NonNull ViewGroup container) {

    }

    private static class RecyclerPool {
        private RecyclerFragmentPagerAdapter adapter;
        /**
         * Fragments currently shown, keyed by page position.
         */
        private SparseArray<Fragment> activeFragments = new SparseArray<>();
        /**
         * Free fragments in first-in, first-out order; index 0 is the next one handed out.
         */
        private List<Fragment> cachedFragments = new ArrayList<>(3);
        /**
         * Every fragment created by nextItemId, kept until clearFragments.
         */
        private List<Fragment> allFragments = new ArrayList<>();

        private RecyclerPool(RecyclerFragmentPagerAdapter adapter) {
            this.adapter = adapter;
        }

        /**
         * Id of the fragment that will be handed out next; creates a new one when the cache is empty.
         */
        private long nextItemId() {
            long itemId;
            if (cachedFragments.size() == 0) {
                Fragment fragment = adapter.getNewFragment();
                Rlog.d(TAG, "nextItemId: create new,  " + fragment.hashCode());

                // A new fragment goes into both lists, so obtainFragment can take it and
                // getAllItems reports it.
                cachedFragments.add(fragment);
                allFragments.add(fragment);

                // The hash code serves as item id and tag suffix, so it stays the same for one
                // fragment whatever page it serves.
                itemId = fragment.hashCode();
            } else {
                itemId = cachedFragments.get(0).hashCode();
                Rlog.d(TAG, "nextItemId: from cache,  " + itemId);
            }

            return itemId;
        }

        private Fragment obtainFragment(int position) {
            Fragment fragment = cachedFragments.remove(0);
            // put replaces any fragment already recorded at this position.
            activeFragments.put(position, fragment);

            Rlog.d(TAG, "obtain:  " + fragment.hashCode());

            return fragment;
        }

        private void revertFragment(Fragment fragment, int position) {
            Rlog.d(TAG, "revert item: " + fragment.hashCode());
            cachedFragments.add(fragment);
            activeFragments.remove(position);
        }

        @Nullable
        private Fragment getFragment(int position) {
            return activeFragments.get(position);
        }

        @NonNull
        private List<Fragment> getAllFragments() {
            return allFragments;
        }

        /**
         * for clear state
         */
        private void clearFragments(FragmentManager fm) {
            // Removal runs before the lists are cleared because it walks activeFragments and
            // cachedFragments.
            removeFragmentsFromManager(fm);
            activeFragments.clear();
            cachedFragments.clear();
            allFragments.clear();
        }

        private void removeFragmentsFromManager(FragmentManager fragmentManager) {
            if (fragmentManager == null) {
                return;
            }

            try {
                FragmentTransaction transaction = fragmentManager.beginTransaction();

                for (int i = 0; i < activeFragments.size(); i++) {
                    transaction.remove(activeFragments.valueAt(i));
                }

                for (Fragment fragment : cachedFragments) {
                    transaction.remove(fragment);
                }

                // Active and cached fragments are removed in one transaction; commit schedules it
                // rather than running it at once.
                transaction.commit();
            } catch (Exception e) {
                Rlog.e(TAG, "removeFragmentFromManager: " + e.getMessage());
            } finally {
                try {
                    // Runs even if the removal failed; with isClearingState set, the pager sees a
                    // count of 0.
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    Rlog.e(TAG, "removeFragmentFromManager: " + e.getMessage());
                }
            }
        }
    }
}
