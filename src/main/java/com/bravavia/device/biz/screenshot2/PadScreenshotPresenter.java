/*
 * Drives the screenshot area of the host pad fragment: a loading state with a spinning icon, the
 * received screenshot bitmap, a Wi-Fi preview placeholder, and hiding. Every public method except
 * hideScreenshot first checks LifeCycleChecker.isFragmentSurvival and returns if it fails. The
 * loading and screenshot paths then skip any pad whose pad status is 0 or whose enable status is
 * set to something other than "1". The spinner is shared state: showScreenshotLoading starts it,
 * showScreenshot and showPreviewTips stop it, and startRotateAnimation will not restart an
 * animation already attached to ivRotate.
 */
package com.bravavia.device.biz.screenshot2;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.bravavia.basic.bean.PadBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizModel;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseFragBizPresenter;
import com.bravavia.device.R;
import com.bravavia.device.view.impl.PadSingleFragment;
import com.brivitor.libcommon.commonutil.AbstractNetworkHelper;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.LifeCycleChecker;

import java.util.List;

public class PadScreenshotPresenter extends BaseFragBizPresenter<PadSingleFragment,BaseFragBizModel> {


    public void showScreenshotLoading() {

        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)){
            return;
        }

        // At index -1 no loading UI is shown; this is the same index at which PadLayoutPresenter
        // lays out the home views.
        int index = mHostFragment.getIndex();
        if (-1 == index) {
            return;
        }

        final PadBean padEntity = mHostFragment.getCurrentPad();
        // Loading is shown only for a pad with non-zero pad status, an enable status that is null
        // or "1", a maintenance status other than 1 and a depth-restart status other than 1.
        if (null == padEntity || padEntity.getPadStatus() == 0) {
            return;
        }
        if (null != padEntity.getEnableStatus() && !TextUtils.equals(padEntity.getEnableStatus(), "1")) {
            return;
        }
        if (1 == padEntity.getMaintStatus() || padEntity.getPadStatus() == 0) {
            Rlog.e("普通 维护 离线 手机", "怎么会有、正在获取云手机截图");
            return;
        }

        if (padEntity.getDepthRestartStatus() == 1) {
            Rlog.e("深度重启的手机", "怎么会有、正在获取云手机截图");
            return;
        }
        List<PadBean> padEntities = mHostFragment.getPadData();
        // The tip is shown only if the index differs from the pad list size and the fragment is
        // visible with its tip views bound; the function text is hidden while loading.
        if (null != padEntities && index != padEntities.size()
                && mHostFragment.mImgTips != null && mHostFragment.isVisible()
                && mHostFragment.mTvTips != null) {
            mHostFragment.mTvTips.setVisibility(View.VISIBLE);
            mHostFragment.mTvTips.setText("正在获取云手机截图");
            Rlog.d("padStatus", padEntity.getPadName() + "正在获取云手机截图");
            if (mHostFragment.mTvFunction != null) {
                mHostFragment.mTvFunction.setVisibility(View.GONE);
            }
            startRotateAnimation();
        }

    }


    public void showScreenshot(Bitmap bitmap) {


        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)){
            return;
        }
        int index = mHostFragment.getIndex();
        Rlog.d("ScreenShot", index + "");
        if (-1 == index) {
            return;
        }

        final PadBean padEntity = mHostFragment.getCurrentPad();

        if (null == padEntity || padEntity.getPadStatus() == 0) {
            return;
        }

        if (null != padEntity.getEnableStatus() && !TextUtils.equals(padEntity.getEnableStatus(), "1")) {
            return;
        }

        String padCode = padEntity.getPadCode();
        // Once this view check passes, the image view is shown, the tips are hidden and the
        // spinner is stopped, even when the invalid overlay is showing or the bitmap is unusable;
        // those two cases then return before any image is set.
        if (mHostFragment.mScreenShotIv != null && mHostFragment.ivScreenMask != null && mHostFragment.isVisible()
                && !TextUtils.isEmpty(padCode) && mHostFragment.mTvTips != null) {
            mHostFragment.mScreenShotIv.setVisibility(View.VISIBLE);
            mHostFragment.mTvTips.setVisibility(View.INVISIBLE);
            stopRotateAnimation();
            if (null != mHostFragment.rlPadInvalid && mHostFragment.rlPadInvalid.isShown()) {
                return;
            }
            // A recycled bitmap cannot be drawn, so it is rejected along with null.
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            mHostFragment.mScreenShotIv.setImageBitmap(bitmap);
            mHostFragment.mScreenShotIv.setBorderRadius(10);
            mHostFragment.ivScreenMask.setVisibility(View.VISIBLE);
        }

    }


    /**
     * 无线模式下预览图显示
     */
    public void showPreviewTips() {

        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)){
            return;
        }

        if (mHostFragment.isVisible() && mHostFragment.mImgTips != null
                && mHostFragment.mScreenShotIv != null && mHostFragment.mTvTips != null) {

            final PadBean padEntity = mHostFragment.getCurrentPad();
            // Pads that are missing, in maintenance, at pad status 0 or depth restarting keep
            // their current tip text and lose the screenshot view. Other pads get the Wi-Fi
            // preview icon and text, with the screenshot image cleared. Both paths stop the
            // spinner and hide the mask.
            if (null == padEntity || padEntity.getMaintStatus() == 1 || padEntity.getPadStatus() == 0 || padEntity.getDepthRestartStatus() == 1) {
                mHostFragment.mTvTips.setVisibility(View.VISIBLE);
                stopRotateAnimation();
                if (mHostFragment.mScreenShotIv != null) {
                    mHostFragment.mScreenShotIv.setVisibility(View.GONE);
                }
            } else {
                mHostFragment.mImgTips.setVisibility(View.VISIBLE);
                mHostFragment.mTvTips.setVisibility(View.VISIBLE);
                mHostFragment.mTvTips.setText("已设置WIFI下接受预览");
                mHostFragment.mImgTips.setImageResource(R.drawable.device_icon_wifi_preview);
                mHostFragment.mScreenShotIv.setImageDrawable(null);
                stopRotateAnimation();
            }
            mHostFragment.ivScreenMask.setVisibility(View.GONE);
        }
    }




    /**
     * 开启旋转加载动画
     */
    public void startRotateAnimation() {

        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)){
            return;
        }
        // When the networkSetting preference is true, the spinner runs only on Wi-Fi; when the
        // preference is false or absent, it runs on any network.
        if ((boolean) CCSPUtil.get(mContext, "networkSetting", false)) {
            if (!AbstractNetworkHelper.isWifi(mContext)) {
                return;
            }
        }

        // An attached animation means the spinner is already running, so repeated calls do not
        // restart it.
        if (mHostFragment.ivRotate == null || mHostFragment.ivRotate.getAnimation() != null) {
            return;
        }
        // Without the tip image, a visible screenshot suppresses the spinner.
        if (mHostFragment.mImgTips == null && mHostFragment.mScreenShotIv != null && mHostFragment.mScreenShotIv.isShown()) {
            return;
        }

        // Makes one turn from 0 to 359 degrees around the view centre every 1000 ms, repeating at
        // constant speed until stopRotateAnimation or clearRotateForPad clears it.
        RotateAnimation rotateAnimation = new RotateAnimation(0, 359, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        if (mHostFragment.mImgTips != null) {
            mHostFragment.mImgTips.setImageResource(R.drawable.device_icon_bg_blue);
        }
        mHostFragment.ivRotate.setImageResource(R.drawable.device_icon_rotate);
        mHostFragment.ivRotate.setVisibility(View.VISIBLE);
        mHostFragment.ivRotate.startAnimation(rotateAnimation);
    }


    /**
     * 停止旋转动画
     */
    public void stopRotateAnimation(){
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)){
            return;
        }
        if (mHostFragment.ivRotate != null) {
            mHostFragment.ivRotate.clearAnimation();
            mHostFragment.ivRotate.setVisibility(View.GONE);
        }
        // The mask is hidden only when the screenshot view is not showing, so a displayed
        // screenshot keeps its mask.
        if (null != mHostFragment.ivScreenMask && null != mHostFragment.mScreenShotIv && !mHostFragment.mScreenShotIv.isShown()) {
            mHostFragment.ivScreenMask.setVisibility(View.GONE);
        }

    }

    /**
     * 清理旋转动画
     */
    public void clearRotateForPad() {
        if (!LifeCycleChecker.isFragmentSurvival(mHostFragment)){
            return;
        }

        PadBean currentPad = mHostFragment.getCurrentPad();
        String currentPadCode = null == currentPad ? null : currentPad.getPadCode();

        // Unlike stopRotateAnimation, this needs a current pad with a non-empty code, and it
        // leaves the mask alone.
        if (null == mHostFragment.ivRotate || null == currentPad || TextUtils.isEmpty(currentPadCode)) {
            return;
        }

        mHostFragment.ivRotate.clearAnimation();
        mHostFragment.ivRotate.setVisibility(View.GONE);
    }

    /**
     * hide screenshot
     */
    public void hideScreenshot() {

        // Runs without the lifecycle check and relies only on the view field being non-null.
        if (null != mHostFragment.mScreenShotIv) {
            mHostFragment.mScreenShotIv.setVisibility(View.GONE);
        }

    }



}
