package com.bravavia.bizlibrary.utils;

/**
 * Process-wide "something changed" flags. A screen that changes data sets the flag of the screens
 * that show it; those screens reload in onResume when their flag is set and clear it again.
 */
public class GlobalUtil {

    /** The pad (cloud phone) list must be fetched again. */
    public static boolean needRefreshPadList = false;
    /** The pad page itself must be rebuilt (pad added, removed or renamed). */
    public static boolean needRefreshPad = false;
    /** User info (nick, avatar, balance) must be fetched again. */
    public static boolean needRefreshPersonalInfo = false;
    /**
     * All flags that start false mean a screen loads normally the first time. It reloads only
     * after another screen sets its flag.
     */
    public static boolean needRefreshTaskList = false;
    public static boolean needRefreshMessageList = false;
    public static boolean needRefreshMainItem = false;
    public static boolean needRefreshSignInInfo = false;
    public static boolean needRefreshRedCoinBalance = false;
    public static boolean needRefreshDevTopAdsList = false;
    /** Pad screenshots are taken while the pad list shows. */
    public static boolean needScreenshots = true;
    public static boolean needGetReceiveRedBean = false;
    public static boolean needCloneReceiveRedBeanTip = false;
    public static boolean needGetBadge = false;
    public static boolean needGetWenDaoTaskAward = false;
    /** Whether the pad page still has to decide about showing its ad. */
    public static boolean needJudgeShowDevAd = true;
    /** Milliseconds left of the pad list dialog's countdown. */
    public static long PadListCountTimer = 0;

    /**
     * Only static state; no instances.
     */
    private GlobalUtil() {
    }
}
