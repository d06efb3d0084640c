package com.bravavia.app;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bravavia.app.activity.MainActivity;
import com.bravavia.app.activity.SplashActivity;
import com.bravavia.standin.StandInServer;
import com.bravavia.standin.StandInState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The start command (README: {@code mvn -B test -Dtest=StartTour}): the Application from the
 * manifest, the backend stand-in with one account whose saved login is present, then
 * SplashActivity and wherever the program goes from there. Each screen reached is printed (activity
 * and the text shown) and saved as target/screens/N-Activity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", shadows = StartTest.BackgroundSleep.class)
public class StartTour {

    /**
     * Runs after every test, including a failed one, so the screens the tour opened are closed
     * before the next test class starts.
     */
    @After
    public void closeScreens() {
        StartTest.closeAll();
    }

    @Test
    public void tour() throws IOException {
        new StartTest().grantPermissions();
        StandInState.Account account = StartTest.saveLogin("13900000009", "tour1234", "tour1234");
        StandInServer.state().addPad(account, 30);
        System.out.println("[StartTour] backend stand-in " + StandInServer.get().baseUrl()
                + ", saved login of account " + account.userName + " (userId " + account.userId + ")");

        Activity screen = StartTest.open(SplashActivity.class, null);
        // n numbers the screens from 1 and names their image files. The loop ends when follow()
        // returns no next screen, or at the break below once MainActivity shows.
        for (int n = 1; screen != null; n++) {
            // Lets the screen settle before it is drawn and its text is read.
            StartTest.idle(1500);
            show(n, screen);
            if (screen instanceof MainActivity) {
                break;
            }
            View agree = screen.findViewById(R.id.btn_02);
            // Only the splash screen is answered, and only while its agree button is shown. Any
            // other screen is left as it is and followed.
            if (screen instanceof SplashActivity && agree != null && agree.isShown()) {
                System.out.println("[StartTour] agreeing to the privacy agreement");
                agree.performClick();
            }
            screen = StartTest.follow(screen);
        }
        System.out.println("[StartTour] requests served: " + StandInServer.get().requestLog().size()
                + ", without a stand-in endpoint: " + StandInServer.get().unknownPaths());
        // Passes only through the break above. If follow() returned null first, screen is null
        // here and the assertion fails.
        assertTrue("the start did not reach MainActivity", screen instanceof MainActivity);
    }

    private static void show(int n, Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Relative to the working directory. For example, the second screen, if it is
        // MainActivity, is saved as target/screens/2-MainActivity.png.
        File png = new File("target/screens", n + "-" + activity.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        // Bitmap.createBitmap throws on a zero width or height, so a view not yet laid out still
        // gets a 1x1 image instead of failing the tour.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[StartTour] screen " + n + ": " + activity.getClass().getName() + " -> " + png.getPath());
        for (String text : ScreenSteps.visibleText(activity)) {
            System.out.println("    " + text.replace('\n', ' '));
        }
    }
}
