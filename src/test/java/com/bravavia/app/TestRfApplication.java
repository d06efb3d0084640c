package com.bravavia.app;

import com.facebook.soloader.SoLoader;

/**
 * The Application under Robolectric: Robolectric uses "Test" + the manifest's application class
 * name when the test class path has it. Fresco's SoLoader needs a native library dir, which
 * Robolectric does not give, so it runs in test mode; everything else is RfApplication's start.
 */
public class TestRfApplication extends RfApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
