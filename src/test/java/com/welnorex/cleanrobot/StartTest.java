/*
 * Follows startup from the splash screen. The splash asks for BridgeService, and the test creates
 * and starts the service as Android would. The work the service starts ends by opening a screen,
 * and which one depends on whether a user is stored. StartRunner reuses launch to run the same
 * path.
 */
package com.welnorex.cleanrobot;

import static com.welnorex.cleanrobot.AppTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.welnorex.cleanrobot.application.RobotApplication;
import com.welnorex.cleanrobot.ui.device_list.ActivityDeviceList;
import com.welnorex.cleanrobot.ui.welcome.ActivitySplash;
import com.welnorex.cleanrobot.ui.welcome.ActivityWelcome;
import com.welnorex.cleanrobot.utils.AppCache;
import com.welnorex.cleanrobot.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 1: the launcher screen starts BridgeService, whose LaunchTask opens the first screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
        // Set after reset so every test starts from the same launch state.
        RobotApplication.launchState = -1;
    }

    /** Android's part: the splash asks for BridgeService, which is created and started. */
    static Intent launch() {
        Robolectric.buildActivity(ActivitySplash.class).setup();
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals(BridgeService.class.getName(), service.getComponent().getClassName());
        // onStartCommand gets flags 0 and start ID 1.
        Robolectric.buildService(BridgeService.class, service).create().startCommand(0, 1);
        // A one-element array, because the lambda may write to a slot of a captured array but not
        // reassign a local variable.
        final Intent[] next = new Intent[1];
        // Idles until a started activity appears, within a limit of 5000; that intent serves both
        // as the exit test and as the result.
        AppTestSupport.idleUntil(() -> (next[0] = AppTestSupport.nextStarted()) != null, 5000);
        return next[0];
    }

    @Test
    public void withoutStoredUserOpensWelcome() {
        Intent next = launch();
        assertEquals(ActivityWelcome.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void storedUserLogsInAutomaticallyToDeviceList() {
        // A stored user with uid and sessionId: startup logs in with it automatically and copies
        // both into AppCache.
        PreferenceUtils.putString(app(), "user_info", "user", "{\"uid\":42,\"sessionId\":\"abc\"}");
        Intent next = launch();
        assertEquals(ActivityDeviceList.class.getName(), next.getComponent().getClassName());
        assertEquals(42, AppCache.uid);
        assertEquals("abc", AppCache.sessionId);
    }

    @Test
    public void screenOpenedBeforeTheSplashIsSentToIt() {
        // Building a later screen directly, with no splash run first, makes it start the splash.
        Robolectric.buildActivity(ActivityWelcome.class).setup();
        Intent next = AppTestSupport.nextStarted();
        assertNotNull(next);
        assertEquals(ActivitySplash.class.getName(), next.getComponent().getClassName());
    }
}
