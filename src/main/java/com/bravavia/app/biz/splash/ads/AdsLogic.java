/*
 * Chooses and builds the splash ad provider for each launch. createAd maps a platform id to a
 * TencentAd or PangleAd. markFailedPlatforms flags server platforms that appear in the failure
 * list stored under "splash_ads_failed_json". pickNextPlatform then walks the list round-robin
 * from a given priority to the next platform not flagged, and saves its index under
 * "last_ads_priority". ThirdPartyAd.recordFailedPlatform writes the failure list and
 * pickNextPlatform clears it, while markFailedPlatforms turns it into the isSuccessful flags that
 * pickNextPlatform reads.
 */
package com.bravavia.app.biz.splash.ads;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bravavia.app.biz.splash.ads.ad_types.PangleAd;
import com.bravavia.app.biz.splash.ads.ad_types.TencentAd;
import com.bravavia.app.biz.splash.ads.ad_types.ThirdPartyAd;
import com.bravavia.basic.bean.SplashAdsBean;
import com.bravavia.basic.cc.CCSPUtil;
import com.brivitor.libcommon.commonutil.Rlog;
import com.brivitor.libcommon.uiutil.handler.BaseOuterHandler;

import java.util.List;

public class AdsLogic {
    /**
     * 根据平台创建对应的广告model
     */
    public static ThirdPartyAd createAd(Activity activity
            , BaseOuterHandler splashHandler
            , FrameLayout adContainer
            , TextView skipView
            , ThirdPartyAd.AdCallback callback
            , int playTime
            , SplashAdsBean.PlatformsBean platformsBean
            , long startTime) {
        ThirdPartyAd adBiz = null;

        // A missing platform yields null before any ad object is made; an id other than 2 or 3
        // falls to the default branch and also leaves adBiz null.
        if (null == platformsBean) {
            Rlog.d("SplashLogic", "showAds platformsBean null");
            return null;
        }
        switch (platformsBean.getPlatformId()) {
            case 2:
                //腾讯
                Rlog.d("SplashLogic", "使用腾讯:" + platformsBean.getPlatformId());
                adBiz = new TencentAd(activity, splashHandler, adContainer, skipView);
                break;

            case 3:
                //穿山甲
                adBiz = new PangleAd(activity, splashHandler, adContainer, skipView);
                Rlog.d("SplashLogic", "使用穿山甲:" + platformsBean.getPlatformId());
                break;
            default:
                Rlog.d("SplashLogic", "异常广告平台");
                break;
        }
        return adBiz;
    }

    /**
     * 获取下一个优先级的广告商
     *
     * @param adsList 获取到的广告商List
     * @param priority 当前对应广告商
     */
    public static SplashAdsBean.PlatformsBean pickNextPlatform(Context mContext, List<SplashAdsBean.PlatformsBean> adsList, int priority) {
        if (null != adsList) {
            Rlog.d("SplashLogic", "获取需要展示的广告平台List  大小  " + adsList.size());
        }
        //记录失败的条数
        int cursor = 0;
        if (null != adsList && adsList.size() > 0) {
            //从当前优先级的下一个开始循环遍历，找到今天没有失败过的广告平台
            for (int i = 0; i <= adsList.size(); i++) {
                if (priority < adsList.size() - 1) {
                    priority++;
                    Rlog.d("SplashLogic", adsList.get(priority).getPlatformName() + "  今天是否展示成功 ：" + adsList.get(priority).isSuccessful());
                    //如果当前广告平台能够收获成功，直接return
                    if (adsList.get(priority).isSuccessful()) {
                        CCSPUtil.put(mContext, "last_ads_priority", priority);
                        Rlog.d("SplashLogic", "存储优先级：" + priority + "   " + adsList.get(priority).getPlatformName());
                        Rlog.d("SplashLogic", "立马取：" + (int) CCSPUtil.get(mContext, "last_ads_priority", -1));
                        //返回有效的广告平台元素
                        return adsList.get(priority);
                    } else {
                        Rlog.d("SplashLogic", "priority++");
                        cursor++;
                    }
                } else {
                    Rlog.d("SplashLogic", adsList.get(0).getPlatformName() + "  isSuccessful ：" + adsList.get(0).isSuccessful());
                    if (adsList.get(0).isSuccessful()) {
                        CCSPUtil.put(mContext, "last_ads_priority", 0);
                        Rlog.d("SplashLogic", "存储优先级：0   " + adsList.get(0).getPlatformName());
                        Rlog.d("SplashLogic", "立马取：" + (int) CCSPUtil.get(mContext, "last_ads_priority", -1));
                        return adsList.get(0);
                    } else {
                        Rlog.d("SplashLogic", "priority++");
                        cursor++;
                        priority = 0;
                    }
                }
            }
            Rlog.d("SplashLogic", "筛选后的失败数：" + cursor);
            //至此，遍历完成，如果数量对得上,说明今天全部的广告平台都是失败
            if (cursor >= adsList.size()) {
                Rlog.d("SplashLogic", "全部广告均为失败   清除全部的失败广告记录   ！！");
                CCSPUtil.put(mContext, "splash_ads_failed_json", "");
            }
            //没有找到可用的广告平台，位置设定为0
            CCSPUtil.put(mContext, "last_ads_priority", 0);
            return adsList.get(0);
        }

        // A null or empty list returns null and leaves the stored priority unchanged.
        return null;
    }

    /**
     * @param platformsBeanList 服务端返回真实list
     */
    public static List<SplashAdsBean.PlatformsBean> markFailedPlatforms(Context mContext, List<SplashAdsBean.PlatformsBean> platformsBeanList) {
        // Reads the list saved by recordFailedPlatform; an empty string means nothing has failed
        // yet, and the server list comes back untouched.
        String failedListJson = (String) CCSPUtil.get(mContext, "splash_ads_failed_json", "");
        Rlog.d("SplashLogic", "失败list Json：" + failedListJson);
        if (TextUtils.isEmpty(failedListJson)) {
            Rlog.d("SplashLogic", "failedListJson  ~  直接返回");
            return platformsBeanList;
        }
        List<SplashAdsBean.PlatformsBean> failedList = JSON.parseArray(failedListJson, SplashAdsBean.PlatformsBean.class);

        if (null == failedList || 0 == failedList.size()) {
            Rlog.d("SplashLogic", "failedList == null  直接返回");
            return platformsBeanList;
        }
        Rlog.d("SplashLogic", "失败list size：" + failedList.size());
        if (null == platformsBeanList) {
            Rlog.d("SplashLogic", "platformsBeanList == null  直接返回");
            return null;
        } else {
            Rlog.d("SplashLogic", "服务端list size：" + platformsBeanList.size());
            //如果大小为1直接返回
            if (1 == platformsBeanList.size()) {
                Rlog.d("SplashLogic", "直接返回");
                return platformsBeanList;
            }
            //如果二者是同一个对象，直接返回
            if (platformsBeanList == failedList) {
                Rlog.d("SplashLogic", "直接返回");
                return platformsBeanList;
            }
            //如果服务端List的容量不小于失败List，遍历失败List，每一个元素和现有服务端list比较
            if (platformsBeanList.size() >= failedList.size()) {
                //与failedList比较，有重复的，就把他标记为false
                for (SplashAdsBean.PlatformsBean platformsBeanF : failedList) {
                    for (SplashAdsBean.PlatformsBean platformsBeanP : platformsBeanList) {
                        // Entries match by platform name, and null beans or stored entries with an
                        // empty name are ignored. The server beans are changed in place, so the
                        // returned list is the same object that was passed in.
                        if ((null != platformsBeanF && null != platformsBeanP
                                && !TextUtils.isEmpty(platformsBeanF.getPlatformName())
                                && platformsBeanF.getPlatformName().equals(platformsBeanP.getPlatformName()))) {
                            platformsBeanP.setSuccessful(false);
                            Rlog.d("SplashLogic", platformsBeanP.getPlatformName() + "今天失败过");
                        }
                    }
                }
            }
        }
        return platformsBeanList;
    }
}
