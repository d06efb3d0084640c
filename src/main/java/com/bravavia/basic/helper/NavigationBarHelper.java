package com.bravavia.basic.helper;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Hides or shows the system navigation bar (the bottom "menu" of back/home/recents) of an
 * activity, as full-screen web games ask for.
 */
public class NavigationBarHelper {

    private NavigationBarHelper() {
    }

    /**
     * Hides the navigation bar; a swipe from the edge shows it for a moment.
     */
    public static void hideBottomMenu(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // LAYOUT_HIDE_NAVIGATION lays the content out as if the bar were gone, so it does not jump
        // when the bar comes and goes.
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // IMMERSIVE_STICKY exists from API 19. Below that, any touch clears HIDE_NAVIGATION
            // and the bar stays visible.
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        // ORed into the current flags so other system UI flags, such as full screen, stay set.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
    }

    /**
     * Shows the navigation bar again.
     */
    public static void showBottomMenu(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        // Clears only these three bits and leaves every other flag as it was.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~flags);
    }
}
