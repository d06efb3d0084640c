/*
 * Sizes the pad page's view pager and its bottom indicators from layout values computed for the
 * host activity. The values are read when the presenter attaches, and read again whenever
 * multi-window mode changes. applyLayoutParams copies them onto the host fragment's pager, dot
 * container and page-number view. After a mode change, if the activity is still alive and the
 * pager exists, the host reloads its data and ad view before the sizes are applied again.
 */
package com.bravavia.device.biz.pad;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.PadLayoutUtil;
import com.bravavia.device.view.impl.PadFragment;
import com.brivitor.libcommon.commonutil.Rlog;

public class PadLayoutPresenter extends BaseFragBizPresenter<PadFragment,
        BaseFragBizModel> {


    /**
     * [1] viewpager高度, [2] viewpager topMargin, [3] 指示器bottomMargin
     */
    private int[] padLayoutParams;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The values are read here, before onCreateView, so applyLayoutParams already has them
        // when the view is first created.
        padLayoutParams = PadLayoutUtil.getPadLayoutParams(mHostFragment.getActivity());
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View containerView, @Nullable
            Bundle savedInstanceState) {
        super.onCreateView(inflater, containerView, savedInstanceState);
        applyLayoutParams();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        Rlog.v("Screen_Adaptation", "PadFragment onMultiWindowModeChanged");
        // The values are refreshed before the liveness checks, so they change even when the method
        // returns early below.
        padLayoutParams = PadLayoutUtil.getPadLayoutParams(mHostFragment.getActivity());
        if (mHostFragment.getActivity() == null || mHostFragment.getActivity().isFinishing()) {
            return;
        }
        // Activity.isDestroyed exists only from API 17, hence the version check before calling it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && mHostFragment
                .getActivity().isDestroyed()) {
            return;
        }
        // A null pager means the view was never created; the data reload and re-layout wait until
        // it exists.
        if (mHostFragment.mViewPager == null) {
            return;
        }

        mHostFragment.getData();
        Rlog.d("Screen_Adaptation", "onMultiWindowModeChanged  getData");
        mHostFragment.initAdView();

        applyLayoutParams();
    }


    /**
     * Returns true when at least one view's params changed. Only differing values are written, so
     * a repeated call with the same array triggers no new layout pass. Index 0 of the array is not
     * read here.
     */
    public boolean applyLayoutParams() {
        if (mHostFragment.mViewPager == null || mHostFragment.mDotContainer == null) {
            return false;
        }


        boolean applied = false;

        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) mHostFragment
                .mViewPager.getLayoutParams();
        // The pager takes its height from index 1 and its top margin from index 2; both are
        // rewritten together if either differs.
        if (lp1.height != padLayoutParams[1] || lp1.topMargin != padLayoutParams[2]) {
            lp1.height = padLayoutParams[1];
            lp1.topMargin = padLayoutParams[2];
            mHostFragment.mViewPager.setLayoutParams(lp1);
            Rlog.e("Screen_Adaptation", "PadFragment " +
                    "mViewPager.setLayoutParams()");
            applied = true;
        }

        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) mHostFragment
                .mDotContainer.getLayoutParams();
        // The dot container and the page-number view share the same bottom margin, taken from
        // index 3.
        if (lp2.bottomMargin != padLayoutParams[3]) {
            lp2.bottomMargin = padLayoutParams[3];
            mHostFragment.mDotContainer.setLayoutParams(lp2);
            Rlog.e("Screen_Adaptation", "PadFragment mDotContainer.setLayoutParams()");
            applied = true;
        }

        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) mHostFragment
                .mPagesNumberView.getLayoutParams();
        if (lp3.bottomMargin != padLayoutParams[3]) {
            lp3.bottomMargin = padLayoutParams[3];
            mHostFragment.mPagesNumberView.setLayoutParams(lp3);
            Rlog.e("Screen_Adaptation", "PadFragment " +
                    "mPagesNumberView.setLayoutParams()");
            applied = true;
        }
        return applied;
    }
}
