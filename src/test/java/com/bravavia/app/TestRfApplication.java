package com.bravavia.app;

import com.bravavia.basic.HostSettings;
import com.bravavia.standin.StandInServer;
import com.facebook.soloader.SoLoader;

/**
 * The Application under Robolectric: Robolectric uses "Test" + the manifest's application class
 * name when the test class path has it. Fresco's SoLoader needs a native library dir, which
 * Robolectric does not give, so it runs in test mode. Every host points at the backend stand-in
 * (started once per JVM, reused by every test), so no test calls an address the code names;
 * everything else is RfApplication's start.
 */
public class TestRfApplication extends RfApplication {

    @Override
    public void onCreate() {
        // Must come before super.onCreate(), so the start below already finds SoLoader in test
        // mode.
        SoLoader.setInTestMode();
        // Also before super.onCreate(), so nothing the start sends goes to a host named in the
        // code.
        HostSettings.pointAllAt(StandInServer.start());
        super.onCreate();
    }
}
