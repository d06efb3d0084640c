package com.bravavia.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.view.View;
import android.view.ViewGroup;

import com.bravavia.app.activity.MainActivity;
import com.bravavia.app.activity.SplashActivity;
import com.bravavia.basic.AppBuildConfig;
import com.bravavia.basic.cc.CCSPUtil;
import com.bravavia.basic.data.DataManager;
import com.bravavia.common.service.DownloadService;
import com.bravavia.standin.StandInServer;
import com.bravavia.standin.StandInState;
import com.bravavia.user.activity.LoginActivity;
import com.tencent.tinker.lib.service.TinkerPatchService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedSystemClock;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The program's own start: SplashActivity (privacy agreement, permissions, auto-login against the
 * backend stand-in) and where it leads. Background requests really run; the main looper is idled
 * until the next screen is started.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StartTest.BackgroundSleep.class)
public class StartTest {

    /** Screens opened by the test, closed after it so their background loops end. */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    @Before
    public void grantPermissions() {
        // The user grants what the splash asks for (phone, location, storage).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void closeScreens() {
        closeAll();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void coldStartWithSavedLoginReachesMainWithTabs() {
        StandInState.Account account = saveLogin("13900000001", "pass1234", "pass1234");
        StandInServer.state().addPad(account, 30);

        int patchChecks = patchChecks();

        Activity splash = open(SplashActivity.class, null);
        MainActivity main = (MainActivity) follow(splash);

        assertFalse(DataManager.instance().getSpFetcher().isUserNotLogin());
        assertEquals(account.sessionId, CCSPUtil.get(main, "session_id", ""));
        assertTrue(main.mTlMainTab.getTabCount() >= 2);
        // The pad tab is DeviceComponent's page, not the empty page of a missing module.
        assertNotSame(Fragment.class, ((FragmentPagerAdapter) main.fragmentViewPager.getAdapter()).getItem(0).getClass());

        // The drawer (as the avatar opens it, less the slide, which runs only when the window is
        // drawn) names the user; its sign-out entry does not cover the name.
        main.drawerLayout.openDrawer(GravityCompat.START, false);
        idle(300);
        waitFor(() -> "退出登录".equals(main.tvLogin.getText().toString()) && main.tvUserName.length() > 0);
        assertTrue(main.tvUserName.isShown() && main.tvLogin.isShown());
        assertFalse(Rect.intersects(wholeOnScreen(main.tvUserName), wholeOnScreen(main.tvLogin)));

        // The start asks for a hot patch; none is published, so nothing is downloaded.
        waitFor(() -> patchChecks() > patchChecks);
        idle(300);
        assertNull(startedService(DownloadService.class));
    }

    @Test
    public void coldStartDownloadsPublishedPatchAndReportsIt() {
        saveLogin("13900000004", "pass1234", "pass1234");
        StandInServer.state().publishPatch("77", "1.0.1");
        try {
            open(SplashActivity.class, null);
            // Android runs the services the start asks for (the download, then Tinker's patch
            // service in its own process); Robolectric only records the requests.
            runService(DownloadService.class);
            assertEquals("77", CCSPUtil.get(RuntimeEnvironment.getApplication(), "api_patch_verison_temp", ""));
            assertEquals("1.0.1", CCSPUtil.get(RuntimeEnvironment.getApplication(), "api_patch_id_temp", ""));
            runService(TinkerPatchService.class);
            waitFor(() -> StandInServer.state().collected().toString().contains("patchLog: "));
        } finally {
            StandInServer.state().publishPatch(null, null);
        }
    }

    @Test
    public void firstStartShowsPrivacyAgreementThenGuide() {
        SplashActivity splash = open(SplashActivity.class, null);
        idle(300);

        assertEquals(View.VISIBLE, splash.flPrivateAgreement.getVisibility());
        assertTrue(ScreenSteps.visibleText(splash).toString().contains("《隐私政策》"));

        splash.flPrivateAgreement.findViewById(R.id.btn_02).performClick();
        idle(300);
        assertEquals(View.GONE, splash.flPrivateAgreement.getVisibility());
        assertEquals(View.VISIBLE, splash.viewPage.getVisibility());
    }

    @Test
    public void agreedPrivacyIsNotAskedAgainOnNextStart() {
        // Storage is not granted yet: the user agrees, then leaves at the permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity splash = open(SplashActivity.class, null);
        idle(300);
        splash.flPrivateAgreement.findViewById(R.id.btn_02).performClick();
        idle(300);
        closeAll();

        SplashActivity again = open(SplashActivity.class, null);
        idle(300);
        assertEquals(View.GONE, again.flPrivateAgreement.getVisibility());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void refusedSavedPasswordEndsOnLoginScreen() {
        saveLogin("13900000003", "right123", "wrong123");

        Activity splash = open(SplashActivity.class, null);
        MainActivity main = (MainActivity) follow(splash);

        assertTrue(DataManager.instance().getSpFetcher().isUserNotLogin());
        assertEquals("", CCSPUtil.get(main, "password", "?"));
        // Signed out, the pad tab offers sign-in and sign-up, whole on the screen; tapping sign-in
        // opens the login screen.
        View login = shownView(main.getWindow().getDecorView(), R.id.tv_login);
        assertNotNull("no sign-in entry shown", login);
        wholeOnScreen(login);
        wholeOnScreen(shownView(main.getWindow().getDecorView(), R.id.tv_register));
        login.performClick();
        assertTrue(follow(main) instanceof LoginActivity);
    }

    /**
     * An account in the stand-in, signed in before: the preferences hold what the login screen
     * stores after a password sign-in (LoginFragment) and the version name MainActivity keeps.
     */
    public static StandInState.Account saveLogin(String name, String password, String storedPassword) {
        StandInState.Account account = StandInServer.state().addAccount(name, password);
        StandInServer.state().openSession(account);
        Object[] values = {"versionName", AppBuildConfig.VERSION_NAME, "Auto_login", true,
                "login_type", "0", "username", name, "password", storedPassword,
                "userId", account.userId, "session_id", account.sessionId,
                "access_token", account.accessToken, "refresh_token", account.refreshToken};
        for (int i = 0; i < values.length; i += 2) {
            CCSPUtil.put(RuntimeEnvironment.getApplication(), (String) values[i], values[i + 1]);
        }
        return account;
    }

    private static int patchChecks() {
        return Collections.frequency(StandInServer.get().requestLog(), "POST /hotfixpatch/patch/getRecentPatch");
    }

    /** Runs the main looper (and its clock) while background work goes on, for about ms. */
    static void idle(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        } while (System.currentTimeMillis() < end);
    }

    /** Idles the main looper while background work goes on, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The next screen the activity starts (within 10 s), created and resumed from its intent. */
    static Activity follow(Activity from) {
        Intent next = null;
        long end = System.currentTimeMillis() + 10_000;
        while (next == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(from).getNextStartedActivity();
            sleep();
        }
        assertNotNull(from.getClass().getSimpleName() + " started no screen", next);
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = open(type, next);
            idle(300);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        OPEN.add(controller);
        return controller.setup().get();
    }

    static void closeAll() {
        for (ActivityController<?> controller : OPEN) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        OPEN.clear();
    }

    /**
     * Robolectric's SystemClock.sleep only moves its clock on, so a worker thread that polls with
     * it (the pad screenshot loop) would spin; off the main thread it really sleeps here.
     */
    @Implements(value = SystemClock.class, isInAndroidSdk = false)
    public static class BackgroundSleep extends ShadowPausedSystemClock {
        @Implementation
        protected static void sleep(long millis) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
            } else {
                try {
                    Thread.sleep(millis);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
    }

    /** The last request to start a service of this type, or null. */
    private static Intent startedService(Class<? extends Service> type) {
        Intent found = null;
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                found = i;
            }
        }
        return found;
    }

    private static void runService(Class<? extends Service> type) {
        waitFor(() -> startedService(type) != null);
        Robolectric.buildService(type, startedService(type)).create().startCommand(0, 1);
    }

    private static View shownView(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shownView(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Where the view is on the screen; it must be there whole. */
    private static Rect wholeOnScreen(View view) {
        Rect rect = new Rect();
        assertTrue(view.getGlobalVisibleRect(rect) && rect.width() == view.getWidth()
                && rect.height() == view.getHeight() && rect.height() > 0);
        return rect;
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
