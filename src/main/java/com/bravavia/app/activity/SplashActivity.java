/*
 * Runs the startup screen. Work goes ahead only when this activity is the root of its task; it
 * reports device and start statistics and hands four presenters to the base class. Once init is
 * called, it checks the stored version, starts the ad helper and begins login. jump2Main moves to
 * the main screen only after the login and ads presenters both report completion and the ad helper
 * reports permission granted. checkHotfix asks the server for a patch and passes any patch it
 * finds to a download component.
 */
package com.bravavia.app.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.billy.cc.core.component.CC;

import com.facebook.drawee.view.SimpleDraweeView;
import com.bravavia.app.R;
import com.bravavia.app.biz.splash.ads.AdsPresenter;
import com.bravavia.app.biz.splash.guide_page.GuidePagesPresenter;
import com.bravavia.app.biz.splash.login.LoginPresenter;
import com.bravavia.app.biz.splash.startup.SplashStartPresenter;
import com.bravavia.app.biz.splash.stats.SplashStatsReporter;
import com.bravavia.app.helper.splash.SplashInitializer;
import com.bravavia.app.presenter.SplashBizPresenter;
import com.bravavia.app.presenter.impl.SplashBizPresenterImpl;
import com.bravavia.app.view.SplashView;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.SingletonHolder;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.cc.CCSharedData;
import com.bravavia.basic.cc.GlobalJumpUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.basic.data.http.NetworkInitor;
import com.bravavia.basic.data.http.rxobserver.newserverapi.ObjectObserver;
import com.bravavia.basic.global.BriviTorURL;
import com.bravavia.basic.helper.BuriedPointUtils;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.bravavia.bizlibrary.uibase.mvp.AbsPresenter;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseActBizPresenter;
import com.bravavia.bizlibrary.uibase.mvp.biz.BaseMvpActivity2;
import com.bravavia.bizlibrary.widget.UIUtils;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.sys.DisplayUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 闪屏页面
 **/
public class SplashActivity extends BaseMvpActivity2 implements SplashView {

    @BindView(R.id.splash_image)
    public SimpleDraweeView adView;

    @BindView(R.id.skip_ad)
    public TextView skipAdView;

    @BindView(R.id.rl_tx_splash_ad)
    public FrameLayout adsContainer;

    @BindView(R.id.dot_contain)
    public LinearLayout dotContain;

    @BindView(R.id.default_splash_bar)
    public ImageView defaultSplashBar;

    @BindView(R.id.splash_guide)
    public ViewPager viewPage;

    @BindView(R.id.fl_private_agreement)
    public FrameLayout flPrivateAgreement;

    /**
     * The four presenters are created with the activity object, so they already exist whenever
     * getLifeCyclePresenters is asked for them.
     */
    private GuidePagesPresenter guidePagesPresenter = new GuidePagesPresenter();
    private LoginPresenter loginPresenter = new LoginPresenter();
    private SplashStartPresenter startupPresenter = new SplashStartPresenter();
    private AdsPresenter adsPresenter = new AdsPresenter();

    /**
     * Set only in init; each use below checks for null because init may not have run yet.
     */
    private SplashInitializer adHelper;
    /**
     * Result of the version comparison in checkVersionAndGuide; false until init runs.
     */
    private boolean sameVersion;

    @Override
    protected AbsPresenter initPresenter() {
        return createPresenter();
    }

    @Override
    protected List<? extends BaseActBizPresenter> getLifeCyclePresenters() {
        return Arrays.asList(guidePagesPresenter, loginPresenter, startupPresenter, adsPresenter);
    }

    @Override
    protected int getContentLayoutId() {
        if (!isTaskRoot()) { //如果不是栈底的那个Activity，则finish掉，之不往下走
            this.finish();
            return 0;
        }
        return R.layout.app_activity_splash;
    }

    /**
     * A subclass can override this factory to supply a different SplashBizPresenter; initPresenter
     * returns whatever it builds.
     */
    protected SplashBizPresenter createPresenter() {
        return new SplashBizPresenterImpl();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        Rlog.e("adView", "onCreate time:" + System.currentTimeMillis());
        super.onCreate(savedInstanceState);
        // Repeats the task-root check after super.onCreate, so a non-root instance skips the start
        // report and the preference write.
        if (!isTaskRoot()) {
            return;
        }
        reportStartInfo();
        // Resets the dialogNO_WIFI preference to false on each start of a task-root instance.
        CCSPUtil.put(SplashActivity.this, "dialogNO_WIFI", false);
        Rlog.e("adView", "onCreate time:" + System.currentTimeMillis());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // adHelper is null until init runs; after that, each resume passes the helper's permission
        // state to BuriedPointUtils and asks the helper to check user info.
        if (adHelper != null) {
            BuriedPointUtils.getInstance().putActivity(this, adHelper.isPermissionGranted());
            adHelper.checkUserInfo();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adHelper != null) {
            adHelper.release();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press (repeat count 0) is reported as handled, so back does not leave the
        // splash. Repeats of a held key and every other key return false, and super.onKeyDown is
        // never called.
        boolean flag = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 忽略back键
                if (event.getRepeatCount() == 0) {
                    flag = true;
                } else {
                    flag = false;
                }
                break;
            default:
                break;
        }
        return flag;
    }

    @Override
    protected boolean useCustomLayout() {
        return true;
    }

    public void init() {
        // Runs first, so sameVersion is set and, on a version change, the base URL is reset before
        // the ad helper starts and login begins.
        checkVersionAndGuide();

        //开屏广告初始化
        adHelper = new SplashInitializer(this);
        adHelper.start();
        adHelper.postCutoutUpdate(this, adsContainer);

        loginPresenter.startLogin();

        // Q is API 29; the clipboard flag is switched off only on older Android versions.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            disableClipboardService();
        }
    }

    private void checkVersionAndGuide() {
        adsPresenter.checkVersionGetAds();
        guidePagesPresenter.checkIfNeedShowGuide();

        // When the stored version name is missing or differs, for example on first install or
        // after an upgrade, the network base URL is reset to BriviTorURL.HOST.
        String versionName = (String) CCSPUtil.get(mContext, "versionName", "");
        sameVersion = AppBuildConfig.VERSION_NAME.equals(versionName);
        if (!sameVersion) {
            NetworkInitor.setBaseUrl(mContext, BriviTorURL.HOST);
        }
    }

    /**
     * Meaningful only after init; before that it returns false.
     */
    public boolean isSameVersion() {
        return sameVersion;
    }

    public void getGeographical(String locality, String longitude, String latitude) {
        // All three values go into one string, e.g. "locality:X, longitude:1.5, latitude:2.5".
        StatisticsHelper.statisticsStatInfo("Geographical", "locality:" + locality +
                ", longitude:" + longitude + ", latitude:" + latitude);
    }

    private void reportStartInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("brand", Build.BRAND);// 手机品牌
        params.put("model", Build.MODEL);// 手机型号
        params.put("romVersion", Build.VERSION.RELEASE);// ROM版本
        // For a screen 1080 wide and 2340 high this yields "1080x2340"; width and height come from
        // two different helpers.
        params.put("clientResolution", String.format("%sx%s",
                DisplayUtil.getScreenWidth(SingletonHolder.APPLICATION),
                UIUtils.getScreenHeightWithVirtualKeyboard(SingletonHolder.APPLICATION)));// 客户端分辨率
        StatisticsHelper.statisticsStatInfo("startApp", params);

        SplashStatsReporter splashStatsReporter = new SplashStatsReporter();
        splashStatsReporter.report(this);
    }

    public void jump2Main() {
        Rlog.d("SplashLogic", "jump2Main  completeAutoLogin:" + loginPresenter.isControlDiscovered()
                + "  completeADTime:" + adsPresenter.isCompleteAdTime());
        // Unless both flags are true, the method does nothing, so calling it early has no effect.
        if (loginPresenter.isControlDiscovered() && adsPresenter.isCompleteAdTime()) {
            if (!DataManager.instance().getSpFetcher().isUserNotLogin()) {
                //登录成功了就需要启动一次  pad_fragment_login
                CCSharedData.setDeviceData("pad_fragment_login", true);
            }
            // setJumpToMain(true) is recorded on the helper even when permission is not yet
            // granted. launchMain and finish run only when isPermissionGranted is true.
            if (adHelper != null) {
                adHelper.setJumpToMain(true);
                if (adHelper.isPermissionGranted()) {
                    Rlog.d("SplashLogic", "SplashActivity_jump2Main");
                    GlobalJumpUtil.launchMain(mContext);
                    finish();
                }
            }
        }
    }

    //关闭全局剪切板监听服务
    private void disableClipboardService() {
        CCSharedData.setDeviceData("start_clipboard_service", false);
        Rlog.d("ClipboardService", "startClipboardService");
    }

    public void onSplashToMain() {
        // Sets the ads presenter's complete-ad-time flag that jump2Main checks, then asks the
        // login presenter to fetch control discovery.
        adsPresenter.setCompleteAdTime(true);
        loginPresenter.fetchControlDiscover();
    }

    public void onSplashAutoLogin() {
        // Sets the same ad flag as onSplashToMain, but follows it with an automatic login instead
        // of the discovery fetch.
        adsPresenter.setCompleteAdTime(true);
        loginPresenter.autoLogin();
    }

    /**
     * Asks for a hot patch of this version. A published one is noted under the temp keys that
     * TInkerResponseReceiver reads once it is merged, and CommonComponent's DownloadService
     * fetches it and checks its MD5.
     */
    public void checkHotfix() {
        DataManager.instance().checkHotFix(AppBuildConfig.VERSION_NAME, AppBuildConfig.CHANNEL_ID)
                .subscribeWith(new ObjectObserver<JSONObject>("checkHotFix", JSONObject.class) {
                    @Override
                    protected void onSuccess(JSONObject patch) {
                        // Only a non-null response whose hasPatch is exactly 1 continues;
                        // fastjson's getIntValue reads a missing key as 0, so such responses stop
                        // here.
                        if (patch == null || patch.getIntValue("hasPatch") != 1) {
                            return;
                        }
                        CCSPUtil.put(mContext, "api_patch_verison_temp", patch.getString("patchId"));
                        CCSPUtil.put(mContext, "api_patch_id_temp", patch.getString("patchVersion"));
                        // The patch URL and server MD5 go as parameters to CommonComponent's
                        // DownloadService action; call() is the synchronous form of a CC call.
                        CC.obtainBuilder("CommonComponent").setActionName("DownloadService").setContext(mContext)
                                .addParam("purpose_name", "start_download_service")
                                .addParam("downloadUrl", patch.getString("patchUrl"))
                                .addParam("serverMd5", patch.getString("patchMd5"))
                                .build().call();
                    }

                    @Override
                    protected void onErrorCode(String msg) {
                        // A failure is only logged; nothing here retries the check.
                        Rlog.d("checkMend", "checkHotFix fail:" + msg);
                    }
                });
    }
}
