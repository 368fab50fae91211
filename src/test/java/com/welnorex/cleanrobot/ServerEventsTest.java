/*
 * Feeds command results into BridgeService.MessageJniCallback as JSON of the form
 * {"result":r,"info":{}} and lets the main looper run. Then checks how the screen in front reacts:
 * clearing the stored user, showing dialogs and toasts, and opening the next screen. setUp stores
 * a user, so each test can see it cleared.
 */
package com.welnorex.cleanrobot;

import static com.welnorex.cleanrobot.AppTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.ui.device_list.ActivityDeviceList;
import com.welnorex.cleanrobot.ui.home.ActivityHomeNew;
import com.welnorex.cleanrobot.ui.home.plan.ActivityPlan;
import com.welnorex.cleanrobot.ui.welcome.ActivityWelcome;
import com.welnorex.cleanrobot.utils.AppCache;
import com.welnorex.cleanrobot.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 13: events that the native layer sends to whichever screen is in front.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerEventsTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
        PreferenceUtils.putString(app(), "user_info", "user", "u5");
    }

    private static void event(int cmd, int result) {
        // Type 0, JSON and no byte payload; the idle that follows runs whatever the callback posts
        // to the main thread.
        BridgeService.MessageJniCallback(cmd, 0, "{\"result\":" + result + ",\"info\":{}}", null, 0);
        AppTestSupport.idle();
    }

    private static String user() {
        return PreferenceUtils.getString(app(), "user_info", "user");
    }

    private static String next() {
        return AppTestSupport.nextStarted().getComponent().getClassName();
    }

    @Test
    public void kickOutDialogOpensWelcome() {
        Robolectric.buildActivity(ActivityPlan.class).setup();
        // Command 2018 with result 0 clears the stored user and shows the kick-out dialog.
        event(2018, 0);
        assertEquals("", user());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The kik button both closes the dialog and opens the welcome screen.
        dialog.findViewById(R.id.dialog_cp_btn_kik).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(ActivityWelcome.class.getName(), next());

        // Result 10015 on cmd 1 kicks out too.
        PreferenceUtils.putString(app(), "user_info", "user", "u5");
        event(1, 10015);
        assertEquals("", user());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void expiredLoginToastsAndOpensWelcome() {
        AppCache.uid = 5;
        Robolectric.buildActivity(ActivityPlan.class).setup();
        // Command 3018 with result 10007 also resets AppCache.uid, which is set to 5 above so the
        // reset can be seen.
        event(3018, 10007);
        assertEquals(app().getString(R.string.expired_login_again), ShadowToast.getTextOfLatestToast());
        assertEquals(ActivityWelcome.class.getName(), next());
        assertEquals("", user());
        assertEquals(0, AppCache.uid);
    }

    @Test
    public void deviceTakenDialogOnHomeButNotOnDeviceList() {
        Robolectric.buildActivity(ActivityDeviceList.class).setup();
        // On the device list, command 3990 shows no dialog at all.
        event(3990, 0);
        assertNull(ShadowDialog.getLatestDialog());

        Robolectric.buildActivity(ActivityHomeNew.class).setup();
        event(3990, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's sure button opens the device list.
        dialog.findViewById(R.id.dialog_cp_btn_sure).performClick();
        assertEquals(ActivityDeviceList.class.getName(), next());
    }

    @Test
    public void reconnectSelectsTheDeviceAgain() {
        AppCache.did = AppTestSupport.bindRobot().getDevid();
        Robolectric.buildActivity(ActivityPlan.class).setup();
        // Sent before the callback interface is replaced, so this result itself is not recorded.
        BridgeService.MessageJniCallback(1, 0, "{\"result\":11001,\"info\":{}}", null, 0);
        StringBuilder got = new StringBuilder();
        // Replaced before the idle, so it records every message delivered while the queued work
        // runs, each as its command followed by its JSON.
        BridgeService.setMessageCallbackInterface((cmd, type, json, b, n) -> got.append(cmd).append(json));
        AppTestSupport.idle();
        // matches needs the whole string, so exactly one message must arrive: command 3015 whose
        // JSON starts with result 0 and ends with the bound device's deviceID. The backslash
        // escapes the brace for the regex.
        String want = "3015\\{\"result\":0,.*\"deviceID\":" + AppCache.did + "}}";
        assertTrue(got.toString(), got.toString().matches(want));
    }
}
