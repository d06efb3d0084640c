package com.bravavia.bizlibrary.utils;

import android.os.SystemClock;
import android.view.View;

/**
 * Drops repeated taps: a second tap on the same view within 500 ms counts as too fast.
 */
public class ClickChecker {

    private static final long MIN_INTERVAL_MS = 500;
    private static final ClickChecker INSTANCE = new ClickChecker();

    private int lastViewId = View.NO_ID;
    private View lastView;
    private long lastClickTime;

    private ClickChecker() {
    }

    public static ClickChecker instance() {
        return INSTANCE;
    }

    /**
     * True when this tap follows the previous tap on the same view too closely; a tap on another
     * view is never too fast.
     */
    public synchronized boolean tooFast(View view) {
        long now = SystemClock.elapsedRealtime();
        // A view matches by identity or, when it has an id, by id. A recreated view with the same
        // id therefore still counts as the same view.
        boolean sameView = view != null && (view == lastView
                || (view.getId() != View.NO_ID && view.getId() == lastViewId));
        boolean tooFast = sameView && now - lastClickTime < MIN_INTERVAL_MS;
        // A rejected tap does not move the window. With taps every 300 ms, one in two gets
        // through: 0 is kept, 300 dropped, 600 kept.
        if (!tooFast) {
            lastClickTime = now;
            lastView = view;
            lastViewId = view == null ? View.NO_ID : view.getId();
        }
        return tooFast;
    }
}
