package com.bravavia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivitor.libcommon.commonutil.ClickUtil;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Steps the module tests share: idling the main looper, waiting, tapping and finding shown text. */
public final class ScreenSteps {

    private ScreenSteps() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Runs the main looper while background work goes on, until the condition holds (10 s). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        throw new AssertionError("condition not reached");
    }

    /** The next screen the activity starts (within 10 s). */
    public static Intent next(Activity from) throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    public static void click(View v) {
        // The double-tap guard keeps the last tap in a static; this tap's clock starts from now.
        ClickUtil.isFastDoubleClick(0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        idle();
    }

    /** The shown TextView under view whose text is text, or null. */
    public static View shown(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
