/*
 * Resizes and repositions the host fragment's pad-screen views in proportion to a two-element size
 * array, where index 0 is used as a width and index 1 as a height. The array is fetched from
 * PadLayoutUtil in onCreate and fetched again on every multi-window change. applyAdaptation then
 * runs each adjust step against whichever of the fragment's views are non-null. The adapted flag
 * is cleared in onCreate and before view creation, and is set only after onCreateView has applied
 * the layout, so isAdapted reports whether the current view hierarchy has had one full pass.
 */
package com.bravavia.device.biz.padlayout;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bravavia.basic.data.DataManager;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.PadLayoutUtil;
import com.bravavia.device.view.impl.PadSingleFragment;
import com.brivitor.libcommon.commonutil.Rlog;

public class PadLayoutPresenter extends BaseFragBizPresenter<PadSingleFragment, BaseFragBizModel> {

    /*pad panel adaptation*/
    private int[] padLayoutParams;

    // Determine whether to have run or not.
    private boolean adapted = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapted = false;
        // Fetched here, before any view exists, so onCreateView can apply the layout straight
        // away.
        padLayoutParams = PadLayoutUtil.getPadLayoutParams(mHostFragment.getActivity());
    }


    @Override
    public void onBeforeCreateView() {
        adapted = false;
    }

    @Override
    public void onCreateView(@NonNull LayoutInflater inflater, View root, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, root, savedInstanceState);
        // Runs after the superclass call and before the flag is raised, so isAdapted stays false
        // if an adjust step throws.
        applyAdaptation();
        adapted = true;
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        Rlog.v("Screen_Adaptation","PadSingleFragment onMultiWindowModeChanged");
        // Screen adaptation is calculated when the screen is changed.
        padLayoutParams = PadLayoutUtil.getPadLayoutParams(mHostFragment.getActivity());
        // Re-applies with the new sizes. The steps that compare against current values first make
        // no setLayoutParams call when a dimension has not changed.
        applyAdaptation();
    }


    public boolean isAdapted(){
        return adapted;
    }


    /**
     * Each step writes to its own set of views, so no step depends on another step's output;
     * missing views are simply skipped.
     */
    private void applyAdaptation() {

        Rlog.e("Screen_Adaptation","<==================================================>");

        // adjustment
        adjustMainPadWidth();
        adjustTipsTopMargin();
        adjustInvalidDescription();
        adjustPadNoticeView();
        adjustPadDetailView();
        adjustAdPadDetailView();
        adjustLoginButtons();
        adjustHomeViews();

    }

    private void adjustMainPadWidth() {
        if (null == mHostFragment.mRltPadView) {
            return;
        }
        RelativeLayout.LayoutParams padViewLayoutParams = (RelativeLayout.LayoutParams) mHostFragment.mRltPadView.getLayoutParams();
        // Only the width is replaced; the height keeps its layout value. Skipping an equal width
        // avoids a needless setLayoutParams, which requests a new layout pass.
        if (padViewLayoutParams.width != padLayoutParams[0]) {
            padViewLayoutParams.width = padLayoutParams[0];
            mHostFragment.mRltPadView.setLayoutParams(padViewLayoutParams);
            Rlog.e("Screen_Adaptation", "=====> 1 <===== pad width & height set.");
        }
    }

    private void adjustTipsTopMargin() {
        if (null != mHostFragment.flTips) {
            int height = padLayoutParams[1];
            RelativeLayout.LayoutParams centralTipsLayoutParams = (RelativeLayout.LayoutParams) mHostFragment.flTips.getLayoutParams();
            // Places the tips one third of the way down the pad using integer division; for
            // example, height 1920 gives a top margin of 640.
            if (centralTipsLayoutParams.topMargin != height / 3) {
                centralTipsLayoutParams.topMargin = height / 3;
                mHostFragment.flTips.setLayoutParams(centralTipsLayoutParams);
                Rlog.e("Screen_Adaptation", "=====> 2 <===== central tips set.");
            }
        }
    }

    private void adjustInvalidDescription() {
        if (null != mHostFragment.mTvPadInvalidDescription) {
            int height = padLayoutParams[1];
            int width = padLayoutParams[0];
            RelativeLayout.LayoutParams padInvalidDesctiptionLayoutParams =
                    (RelativeLayout.LayoutParams) mHostFragment.mTvPadInvalidDescription.getLayoutParams();
            // Only the bottom margin is compared, and the side margins are rewritten only when it
            // differs. With 1080x1920, the bottom margin is (int) 268.8 = 268 and each side is
            // (int) 75.6 = 75.
            if (padInvalidDesctiptionLayoutParams.bottomMargin != (int) (height * 0.14f)) {
                padInvalidDesctiptionLayoutParams.bottomMargin = (int) (height * 0.14f);
                padInvalidDesctiptionLayoutParams.leftMargin = (int) (width * 0.07f);
                padInvalidDesctiptionLayoutParams.rightMargin = (int) (width * 0.07f);
                mHostFragment.mTvPadInvalidDescription.setLayoutParams(padInvalidDesctiptionLayoutParams);
                Rlog.e("Screen_Adaptation", "=====> 3 <===== invalid state textView set.");
            }
        }
    }

    private void adjustPadNoticeView() {
        if (null != mHostFragment.mPadNoticeView) {
            int height = padLayoutParams[1];
            int width = padLayoutParams[0];
            // Fresh params replace whatever the layout defined, so any earlier rules and margins
            // are dropped. For 1080x1920 the view becomes 961 by 672, centred and pinned to the
            // parent bottom.
            RelativeLayout.LayoutParams padNoticeViewLayoutParams = new RelativeLayout.LayoutParams((int) (width * 0.89f), (int) (height * 0.35f));
            padNoticeViewLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            padNoticeViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Fresh params start with a zero bottom margin, so this check passes whenever the
            // computed margin is non-zero, e.g. 86 for height 1920. Each side then gets 5% of the
            // width, which is 54 for width 1080.
            if (padNoticeViewLayoutParams.bottomMargin != (int) (height * 0.045f)) {
                padNoticeViewLayoutParams.bottomMargin = (int) (height * 0.045f);
                padNoticeViewLayoutParams.leftMargin = (int) (width * 0.05f);
                padNoticeViewLayoutParams.rightMargin = (int) (width * 0.05f);
                mHostFragment.mPadNoticeView.setLayoutParams(padNoticeViewLayoutParams);
                Rlog.e("Screen_Adaptation", "=====> 4 <===== pad expired tip set.");
            }
        }
    }

    private void adjustPadDetailView() {
        if (null != mHostFragment.mPadDetailView) {
            // Only the left padding is driven by the width (7%, so 75 for width 1080); the other
            // three paddings are kept as they are.
            if (mHostFragment.mPadDetailView.getPaddingLeft() != (int) (padLayoutParams[0] * 0.07f)) {
                mHostFragment.mPadDetailView.setPadding((int) (padLayoutParams[0] * 0.07f), mHostFragment.mPadDetailView.getPaddingTop(),
                        mHostFragment.mPadDetailView.getPaddingRight(), mHostFragment.mPadDetailView.getPaddingBottom());
                Rlog.e("Screen_Adaptation", "=====> 5 <===== top pad info set.");
            }
        }
    }

    private void adjustAdPadDetailView() {
        if (null != mHostFragment.mAdPadDetailView) {
            // Same rule as the pad detail view, applied to the ad variant of the view.
            if (mHostFragment.mAdPadDetailView.getPaddingLeft() != (int) (padLayoutParams[0] * 0.07f)) {
                mHostFragment.mAdPadDetailView.setPadding((int) (padLayoutParams[0] * 0.07f), mHostFragment.mAdPadDetailView.getPaddingTop(),
                        mHostFragment.mAdPadDetailView.getPaddingRight(), mHostFragment.mAdPadDetailView.getPaddingBottom());
                Rlog.e("Screen_Adaptation", "=====> 5 <===== top pad info set.");
            }
        }
    }

    private void adjustLoginButtons() {
        // The register and login buttons are resized only while the not-logged-in preference
        // holds; otherwise they keep their layout values. Both buttons take 35% of the width and a
        // bottom margin of 14% of the height, truncated to int.
        if (DataManager.instance().getSpFetcher().isUserNotLogin()) {
            if (null != mHostFragment.mTvRegister) {
                int width = padLayoutParams[0];
                int height = padLayoutParams[1];

                LinearLayout.LayoutParams buttonLayoutParams = (LinearLayout.LayoutParams) mHostFragment.mTvRegister.getLayoutParams();
                buttonLayoutParams.width = (int) (width * 0.35);
                // Only the register button gets a right margin (6% of the width).
                buttonLayoutParams.rightMargin = (int) (width * 0.06);
                buttonLayoutParams.bottomMargin = (int) (height * 0.14);
                mHostFragment.mTvRegister.setLayoutParams(buttonLayoutParams);
            }
            if (null != mHostFragment.mTvLogin) {
                int width = padLayoutParams[0];
                int height = padLayoutParams[1];

                LinearLayout.LayoutParams buttonLayoutParams = (LinearLayout.LayoutParams) mHostFragment.mTvLogin.getLayoutParams();
                buttonLayoutParams.width = (int) (width * 0.35);
                buttonLayoutParams.bottomMargin = (int) (height * 0.14);
                mHostFragment.mTvLogin.setLayoutParams(buttonLayoutParams);
            }
        }
    }


    private void adjustHomeViews() {
        int index = mHostFragment.getIndex();
        // Home views are laid out only when the fragment index is -1; any other index leaves them
        // untouched.
        if (-1 != index) {
            return;
        }

        int width = padLayoutParams[0];
        int height = padLayoutParams[1];
        if (null != mHostFragment.ivAdBg) {
            RelativeLayout.LayoutParams ivAdBgLayoutParams = (RelativeLayout.LayoutParams) mHostFragment.ivAdBg.getLayoutParams();
            ivAdBgLayoutParams.leftMargin = (int) (width * 0.07);
            ivAdBgLayoutParams.rightMargin = (int) (width * 0.069);
            ivAdBgLayoutParams.topMargin = (int) (height * 0.075);
            ivAdBgLayoutParams.bottomMargin = (int) (height * 0.07);
            mHostFragment.ivAdBg.setLayoutParams(ivAdBgLayoutParams);
        }
        if (null != mHostFragment.ivClock) {
            RelativeLayout.LayoutParams ivClockLayoutParams = (RelativeLayout.LayoutParams) mHostFragment.ivClock.getLayoutParams();
            // The height-to-width ratio picks the clock margin. A 1080x2340 pad (ratio about 2.17,
            // width above 720) gets (int) (2340 * 0.16) = 374, while 720x1280 fails the width test
            // and gets (int) (1280 * 0.13) = 166.
            float ratio = (float) height / width;
            if (ratio >= 1.7777778f && width > 720) {
                ivClockLayoutParams.topMargin = (int) (height * 0.16);
            } else {
                ivClockLayoutParams.topMargin = (int) (padLayoutParams[1] * 0.13);
            }
            mHostFragment.ivClock.setLayoutParams(ivClockLayoutParams);
        }
        // The remaining home views use plain fractions of the height: 1% and 22% from the top, and
        // 15% from the bottom for the function text.
        if (null != mHostFragment.tvExperienceTime) {
            RelativeLayout.LayoutParams tvExperienceTimeLayoutParams = (RelativeLayout.LayoutParams) mHostFragment.tvExperienceTime.getLayoutParams();
            tvExperienceTimeLayoutParams.topMargin = (int) (padLayoutParams[1] * 0.01);
            mHostFragment.tvExperienceTime.setLayoutParams(tvExperienceTimeLayoutParams);
        }
        if (null != mHostFragment.mTvTips) {
            RelativeLayout.LayoutParams mTvTipsLayoutParams = (RelativeLayout.LayoutParams) mHostFragment.mTvTips.getLayoutParams();
            mTvTipsLayoutParams.topMargin = (int) (padLayoutParams[1] * 0.22);
            mHostFragment.mTvTips.setLayoutParams(mTvTipsLayoutParams);
        }
        if (null != mHostFragment.mTvFunction) {
            RelativeLayout.LayoutParams mTvFunctionLayoutParams = (RelativeLayout.LayoutParams) mHostFragment.mTvFunction.getLayoutParams();
            mTvFunctionLayoutParams.bottomMargin = (int) (padLayoutParams[1] * 0.15);
            mHostFragment.mTvFunction.setLayoutParams(mTvFunctionLayoutParams);
        }
    }


}
