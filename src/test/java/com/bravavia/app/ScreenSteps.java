package com.bravavia.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bravavia.bizlibrary.utils.ClickChecker;
import com.bravavia.bizlibrary.widget.UIUtils;
import com.brivitor.libcommon.commonutil.ClickUtil;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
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

    /** Clears the app's double-tap guards before a test's first tap. */
    public static void forgetTaps() {
        // Double-tap guards keep the last tap's time on the fake clock, which starts again with
        // each test: a time from an earlier test would read as a tap just now.
        ReflectionHelpers.setStaticField(UIUtils.class, "lastClickTime", 0L);
        ReflectionHelpers.setStaticField(ClickUtil.class, "sLastClickTime", 0L);
        ReflectionHelpers.setField(ClickChecker.instance(), "lastClickTime", 0L);
        // ButterKnife re-enables its click listeners from a runnable posted to the clicked view,
        // which never runs when that view's screen was closed at the end of an earlier test.
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    public static void click(View v) {
        // The double-tap guard keeps the last tap in a static; this tap's clock starts from now.
        ClickUtil.isFastDoubleClick(0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        v.performClick();
        idle();
    }

    /** Taps the nearest clickable view around a shown one, such as the list row around its text. */
    public static void clickRow(View shown) {
        View v = shown;
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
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

    /** All text shown under the view, one line per child. */
    public static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(text(((ViewGroup) view).getChildAt(i))).append('\n');
            }
        }
        return out.toString();
    }

    /** The text of every TextView shown on the activity's window, one per entry. */
    public static List<String> visibleText(Activity activity) {
        List<String> out = new ArrayList<>();
        collectText(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collectText(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                out.add(text);
            }
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), out);
            }
        }
    }
}
