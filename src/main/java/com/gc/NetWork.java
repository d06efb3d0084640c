/*
 * Runs native network diagnostics (ping, TCP ping, traceroute) against three fixed public hosts
 * plus a host the caller supplies, and turns the text they return into pass/fail codes or numeric
 * fields. Loading the class makes the shared loader load the native libraries, so the native
 * methods are bound before any static method here runs. getPingContent joins four ping outputs in
 * a fixed order, and parsePing relies on that order to index its split segments. parseTcPing and
 * parsePingResult read a single output each, and every parser returns strings, with "-1" meaning
 * the text could not be parsed.
 */
package com.gc;

import android.text.TextUtils;

import com.brivitor.libcommon.commonutil.Rlog;

public final class NetWork {
    /**
     * Implemented in a native library and returns that library's text output; the call works only
     * after the static initializer below has loaded the library.
     */
    public static native String ping(String str);

    public static native String tcPing(String str, int i);

    public static native String traceroute(String str);


    /**
     * These three hosts are pinged first, always in this order, so parsePing can read their loss
     * figures from segments 0, 1 and 2.
     */
    private static String baidu = "www.baidu.com";
    private static String taobao = "www.taobao.com";
    private static String tencent = "www.tencent.com";

    private static String GZ = "gz-track.example";
    private static String SH = "sh-track.example";
    private static String BJ = "bj-track.example";
    private static String XA = "xa-track.example";

    static {
        // Runs once, when the class is first initialized, and loads the libraries with the update
        // flag false before any native method here can be reached.
        SoManager.getInstance().firstLoadSoAndInitPlay(false);
    }

    /**
     * 获取ping的内容
     */
    public static String getPingContent(String loctionDomain) {

        try {
            // A null or empty domain becomes the placeholder "无", so both cases take the
            // three-host branch below.
            if (TextUtils.isEmpty(loctionDomain))
                loctionDomain = "无";
            // When no host is given, the fourth part is a fixed text line rather than ping output,
            // so this result holds only three loss figures.
            if ("无".equals(loctionDomain))
                return ping(baidu) + "\r\n" + ping(taobao) + "\r\n" + ping(tencent) + "\r\n"
                        + "机房域名不存在" + ":" + loctionDomain;
            else
                Rlog.d("netWork", "loctionDomain：" + loctionDomain);
            // The outputs are joined with CRLF in the order baidu, taobao, tencent, then the
            // caller's host; parsePing depends on this order.
            return ping(baidu) + "\r\n" + ping(taobao) + "\r\n" + ping(tencent) + "\r\n" + ping(loctionDomain);
        } catch (Exception e) {

        }
        // Reached only when an Exception is thrown above; the caller then gets an empty string
        // instead of partial output.
        return "";

    }

    /**
     * 获取trace 内容
     */
    public static String getTraceContent(String domain) {
        // Outputs are concatenated with no separator, and the domain is passed on without the
        // empty check that getPingContent applies.
        return traceroute(baidu) + traceroute(taobao) + traceroute(tencent) + traceroute(domain);
    }

    /**
     * 解析ping命令的丢包率，结果 1：丢包率正常 0：丢包率过高 -1：解析失败
     */
    public static String parsePing(String pingContent) {
        Rlog.d("netWork", "pingContent:" + pingContent);
        int loudRate[] = new int[]{0, 0, 0, 0};
        // Each segment ends with the loss number of one ping; from segment 1 on, it also begins
        // with the tail of the previous ping's output.
        String s[] = pingContent.split("% packet loss,");
        try {
            try {
                Rlog.d("netWork", "baidu剪切后内容:" + s[0].substring(s[0].length() - 3).trim());
                // For text ending "received, 25", the last three characters " 25" trim to "25";
                // for a one-digit "0" they are ", 0", which fails here and falls to the
                // two-character read " 0", giving 0.
                loudRate[0] = Integer.parseInt(s[0].substring(s[0].length() - 3).trim());
            } catch (Exception e) {
                loudRate[0] = Integer.parseInt(s[0].substring(s[0].length() - 2).trim());
            }
            Rlog.d("netWork", "baidu丢包率:" + loudRate[0]);


            //taobao
            try {
                Rlog.d("netWork", "taobao剪切后内容:" + s[1].substring(s[1].length() - 3).trim());
                loudRate[1] = Integer.parseInt(s[1].substring(s[1].length() - 3).trim());
            } catch (Exception e) {
                loudRate[1] = Integer.parseInt(s[1].substring(s[1].length() - 2).trim());
            }
            Rlog.d("netWork", "taobao丢包率:" + loudRate[1]);


            //tencent
            try {
                Rlog.d("netWork", "tencent剪切后内容:" + s[2].substring(s[2].length() - 3).trim());
                loudRate[2] = Integer.parseInt(s[2].substring(s[2].length() - 3).trim());
            } catch (Exception e) {
                loudRate[2] = Integer.parseInt(s[2].substring(s[2].length() - 2).trim());
            }
            Rlog.d("netWork", "tencent丢包率:" + loudRate[2]);

            //内网
            try {
                Rlog.d("netWork", "内网剪切后内容:" + s[3].substring(s[3].length() - 3).trim());
                loudRate[3] = Integer.parseInt(s[3].substring(s[3].length() - 3).trim());
            } catch (Exception e) {
                loudRate[3] = Integer.parseInt(s[3].substring(s[3].length() - 2).trim());
            }
            Rlog.d("netWork", "内网丢包率:" + loudRate[3]);
            // The caller's host must lose under 15%. After that, a single public host with exactly
            // 0% loss is enough to pass; otherwise all four losses added must stay under 15, so
            // 3+4+5+2=14 gives "1" and 5+5+5+2=17 gives "0".
            if (loudRate[3] < 15)
            {
                if (loudRate[0] == 0 || loudRate[1] == 0 || loudRate[2] == 0){
                    return "1";
                }else {
                    if ((loudRate[0] + loudRate[1] + loudRate[2] + loudRate[3]) < 15) {
                        return "1";
                    } else {
                        return "0";
                    }
                }
            }else {
                return "0";
            }
        } catch (Exception e) {
            // Fewer than four segments, or a tail that is not a number, ends up here; for example,
            // the three-host output of getPingContent has only four segments if its last line ends
            // in a number.
            return "-1";
        }

    }

    /**
     * 解析tcp 的结果值
     *
     * @return -1 解析失败  0： 失败 1：成功
     */
    public static String parseTcPing(String content) {
        // This check and the splits below run outside the try, so a null content throws instead of
        // returning "-1".
        if (content.contains("Could not find host")) {
            return "0";
        }
        Rlog.d("netWork", "tcping_全内容:" + content);
        //截取成功数和失败数
        String failContent = content.split(" failed.")[0];
        // For text like "18 successful, 2 failed.", cutting at " failed." leaves "...18
        // successful, 2", so part 0 ends with the success count and part 1 is the failure count.
        String failContentResult[] = failContent.split(" successful, ");
        try {
            int successful;
            try {
                // The last two characters cover counts of 10 to 99; a one-digit count leaves a
                // space in front, which fails, and the code falls back to the last character.
                successful = Integer.parseInt(failContentResult[0].substring(failContentResult[0].length() - 2));
            } catch (NumberFormatException e) {
                successful = Integer.parseInt(failContentResult[0].substring(failContentResult[0].length() - 1));
            }
            int failed = Integer.parseInt(failContentResult[1]);
            Rlog.d("netWork", "TcPing.成功数:" + successful);
            Rlog.d("netWork", "TcPing.失败数:" + failed);

            //失败0  成功1
            if (failed == 0) {
                Rlog.d("netWork", "tcPing全部成功");
                return "1";
            } else {
                if (calculate(failed)) {
                    return "1";
                }
            }
            return "0";
        } catch (Exception e) {
            return "-1";
        }
    }

    private static boolean calculate(int faield) {
        // The failure count is taken out of 20, so 2 failures give 0.10 and pass, while 3 give
        // 0.15 and fail, because the test is strictly less than 0.15.
        float v = faield / 20f;
        Rlog.d("netWork", "丢包率:" + (100 * v) + "%");
        if (v < 0.15)
            return true;
        else
            return false;
    }


    /*
        1:丢包率
        2：min
        3：avg
        4：max
     */
    public static String[] parsePingResult(String pingContent) {
        Rlog.d("netWork", "pingContent:" + pingContent);
        // Any slot that is not filled keeps "-1", so callers can always read four entries.
        String[] loss = new String[]{"-1", "-1", "-1", "-1"};

        String[] s = pingContent.split("% packet loss,");
        try {
            //丢包率
            try {
                Rlog.d("netWork", "packet loss:" + s[0].substring(s[0].length() - 3).trim());
                loss[0] = Integer.toString(Integer.parseInt(s[0].substring(s[0].length() - 3).trim()));
            } catch (Exception e) {
                try {
                    loss[0] = Integer.toString(Integer.parseInt(s[0].substring(s[0].length() - 2).trim()));
                } catch (NumberFormatException e1) {
                    // If even the one-character read throws, the outer catch skips the rtt parsing
                    // and returns loss with all four slots still "-1".
                    loss[0] = Integer.toString(Integer.parseInt(s[0].substring(s[0].length() - 1).trim()));
                }
            }

            String[] avg = pingContent.split("rtt min/avg/max/mdev = ");
            if (avg != null && avg.length > 1) {
                // For "rtt min/avg/max/mdev = 10.1/12.3/15.0/1.2 ms", this yields min "10.1", avg
                // "12.3" and max "15.0"; the mdev field is not used.
                s = avg[1].trim().split("/");
                loss[1] = s[0].trim();
                loss[2] = s[1].trim();
                loss[3] = s[2].trim();
            }
        } catch (Exception e) {
        }
        return loss;
    }


}
