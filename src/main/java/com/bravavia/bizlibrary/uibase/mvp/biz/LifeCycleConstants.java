/*
 * Holds the callback names that lifecycle hosts set on presenters before sorting, and the priority
 * levels available to presenters for ranking themselves.
 */
package com.bravavia.bizlibrary.uibase.mvp.biz;

public class LifeCycleConstants {


    public static final String ON_ATTATCHEDTOWINDOW = "onAttachedToWindow";
    public static final String ON_DETATCHFROMWINDOW = "onDetachedFromWindow";

    public static final String ON_BACKPRESSED = "onBackPressed";

    /**
     * Each value is spelled exactly as the Android callback it tags.
     */
    public static final String ON_ATTACH = "onAttach";
    public static final String ON_CREATE = "onCreate";
    public static final String ON_CREATE_VIEW = "onCreateView";

    public static final String ON_VIEW_CREATED = "onViewCreated";

    public static final String ON_ACTIVITY_CREATED = "onActivityCreated";

    public static final String ON_START = "onStart";
    public static final String ON_RESUME = "onResume";
    public static final String ON_PAUSE = "onPause";
    public static final String ON_STOP = "onStop";
    public static final String ON_DESTROY_VIEW = "onDestroyView";
    public static final String ON_DESTROY = "onDestroy";
    public static final String ON_DETATCH = "onDetach";
    public static final String ON_MULTIWINDOWMODECHANGED = "onMultiWindowModeChanged";
    public static final String ON_SAVEINSTANCESTATE = "onSaveInstanceState";
    public static final String ON_RESTOREINSTANCESTATE = "onRestoreInstanceState";
    public static final String ON_VIEW_STATE_RESTORED = "onViewStateRestored";
    public static final String SET_USER_VISIBLE_HINT = "setUserVisibleHint";


    /**
     * Holds the same string as ON_MULTIWINDOWMODECHANGED; the fragment host passes this one.
     */
    public static final String ON_MULTI_WINDOW_MODE_CHANGED = "onMultiWindowModeChanged";
    public static final String ON_ACTIVITYRESULT = "onActivityResult";
    public static final String ON_NEW_INTENT = "onNewIntent";


    public static final String ON_RESTART = "onRestart";

    /**
     * Ten levels from 1 to 10; which end runs first is decided by the presenters' comparison, not
     * here.
     */
    public static final int PRIOR_1 = 1;
    public static final int PRIOR_2 = 2;
    public static final int PRIOR_3 = 3;
    public static final int PRIOR_4 = 4;
    public static final int PRIOR_5 = 5;
    public static final int PRIOR_6 = 6;

    public static final int PRIOR_7 = 7;
    public static final int PRIOR_8 = 8;
    public static final int PRIOR_9 = 9;
    public static final int PRIOR_10 = 10;

    /**
     * The default level equals PRIOR_1, the smallest of the ten.
     */
    public static final int PRIOR_DEFAULT = PRIOR_1;

}
