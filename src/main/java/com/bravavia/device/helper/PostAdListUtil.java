/*
 * Helpers for ads sent by the server. They group ads into two module-code buckets, decide whether
 * an ad is shielded for the user's locally stored pad grades, download a screen-ad image as a
 * bitmap behind a memory guard, and report a screen-ad statistics event with its link details. The
 * static fields are shared process-wide: isShield reads sUserPadGrades, and the two flags are only
 * declared here.
 */
package com.bravavia.device.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.bravavia.basic.bean.AdvertisementImage;
import com.bravavia.basic.helper.statistics.StatisticsHelper;
import com.brivitor.libcommon.commonutil.Rlog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PostAdListUtil {
  // 保存本地配置用户档次
  public static String sUserPadGrades = "";
  public static boolean isPostAdDataReady = false;
  public static boolean isUserGradesUpdated = false;//标识本地的用户档次是否有变更

  /**
   * Array order fixes each code's bucket index in classifyPostAdTypes.
   */
  private static final String[] MODULE_CODES =
      new String[]{"LBGG", "SCREEN_AD"};

  /**
   * 分类整理后台下发数据
   */
  public static Map<String, List<AdvertisementImage>>
  classifyPostAdTypes(@Nullable List<AdvertisementImage> list) {
    Map<String, List<AdvertisementImage>> map;
    // A null or empty input gives an empty map, so neither module key is present.
    if (list == null || list.size() == 0) {
      map = new HashMap<>(0);
      return map;
    }
    // Any List type other than ArrayList also gives an empty map, even when it holds ads.
    if (list instanceof ArrayList) {
      map = new HashMap<>(list.size());
      ArrayList<List<AdvertisementImage>> data = new ArrayList<>(MODULE_CODES.length);
      for (int i = 0; i < MODULE_CODES.length; i++) {
        data.add(new ArrayList<AdvertisementImage>(0));
      }
      String moduleCode;
      for (AdvertisementImage ad : list) {
        moduleCode = ad.getModuleCode();
        // Ads with an empty code, or a code not in MODULE_CODES, are dropped; a matching code goes
        // to the first equal entry only.
        if (TextUtils.isEmpty(moduleCode)) {
          continue;
        }
        for (int i = 0; i < MODULE_CODES.length; i++) {
          if (MODULE_CODES[i].equals(moduleCode)) {
            data.get(i).add(ad);
            break;
          }
        }
      }
      // Both keys are always put, even with empty lists. Example: codes [LBGG, X, SCREEN_AD, LBGG]
      // give LBGG with 2 ads and SCREEN_AD with 1.
      for (int i = 0; i < MODULE_CODES.length; i++) {
        map.put(MODULE_CODES[i], data.get(i));
      }
    } else {
      map = new HashMap<>(0);
    }
    return map;
  }

  public static boolean isShield(AdvertisementImage image) {
    if (image == null) {
      return false;
    }
    String shield = image.getShieldGrades();
    if (TextUtils.isEmpty(shield)) {
      return false;
    }
    if (TextUtils.isEmpty(sUserPadGrades)) {
      return false;
    }

    Rlog.d("SCREENAD_", "server shields: " + shield);
    // Matching is exact string equality per entry. Example: shield "A,B" and grades "B,C" share
    // "B", so the ad is shielded; but grades "A, B" yield " B", which does not match "B", because
    // only the whole grade string is trimmed.
    String[] shields = TextUtils.split(shield, ",");

    Rlog.d("SCREENAD_", "user local grades: " + sUserPadGrades);
    String[] grades = TextUtils.split(sUserPadGrades.trim(), ",");

    for (String s : shields) {
      for (String g : grades) {
        if (s == null || g == null) {
          continue;
        }
        if (s.equals(g)) {
          Rlog.d("SCREENAD_", "SHIELD!");
          return true;
        }
      }
    }
    return false;
  }

  /**
   * 从服务端下载开机广告图片
   */
  public static Bitmap readScreenAdFromServer(String url) {
    if (url == null) {
      return null;
    }
    // Download is skipped under memory pressure. Example: max 256 MB and total 200 MB gives a
    // ratio of 0.78, above 0.7; with 50 MB free, free/total is 0.25, below 0.3, so the method
    // returns null. With total 190 MB and 70 MB free (0.74 and 0.37), the download proceeds.
    double total = Runtime.getRuntime().totalMemory();
    double max = Runtime.getRuntime().maxMemory();
    double free = Runtime.getRuntime().freeMemory();
    if (total / max > 0.8
        || (total / max > 0.7 && free / total < 0.3)) {
      return null;
    }
    URL httpUrl = null;
    try {
      // A malformed URL is logged and leads to a null return below.
      httpUrl = new URL(url);
    } catch (MalformedURLException e) {
      e.printStackTrace();
    }
    if (httpUrl == null) {
      return null;
    }
    InputStream in = null;
    Bitmap bitmap = null;
    try {
      HttpURLConnection conn = (HttpURLConnection) httpUrl.openConnection();
      if (conn != null) {
        // Connect and read each time out after 6 seconds; a timeout is caught below and yields
        // null.
        conn.setConnectTimeout(6 * 1000);
        conn.setReadTimeout(6 * 1000);
        conn.setDoInput(true);
        conn.connect();
        in = conn.getInputStream();
      }

      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inSampleSize = 1;
      // Full size (sample size 1), decoded in RGB_565, which uses two bytes per pixel instead of
      // four for ARGB_8888.
      options.inPreferredConfig = Bitmap.Config.RGB_565;
      if (in != null) {
        bitmap = BitmapFactory.decodeStream(in, null, options);
      }
    } catch (Exception e) {
      e.printStackTrace();
    } catch (OutOfMemoryError oom) {
      oom.printStackTrace();
    } finally {
      // The stream is closed whether or not decoding succeeded; a failure to close is only logged.
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return bitmap;
  }

  /**
   * 开机广告统计
   */
  public static void reportScreenAdStat(String eventName, AdvertisementImage advertisementImage) {

    // Nothing is reported when the ad or its link bean is missing. Otherwise the message reads
    // like "linkType=…, gameId=…, weblink=…, appPageType=…".
    if (advertisementImage != null && advertisementImage.getImageLinkBean() != null) {
      String msg = "linkType=" + advertisementImage.getImageLinkBean().getLinkType()
          + ", gameId=" + advertisementImage.getImageLinkBean().getApkId()
          + ", weblink=" + advertisementImage.getImageLinkBean().getWebLink()
          + ", appPageType=" + advertisementImage.getImageLinkBean().getAppPageType();
      StatisticsHelper.statisticsStatInfo(eventName, msg);
    }
  }
}
