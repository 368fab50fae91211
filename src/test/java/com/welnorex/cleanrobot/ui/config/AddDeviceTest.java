/*
 * Walks the add-robot flow one screen at a time. Each step clicks a view, takes the intent the
 * screen started through nextStarted, which also checks its target class, and builds the next
 * screen from that intent. Network state is faked with Robolectric shadows through joinWifi and
 * activeNetwork. The configuring screen notices a change of network only when it is paused and
 * resumed. The first test runs the whole flow with a registered, logged-in account; the other two
 * cover the wrong-network, timeout and closing paths of ActivityConfigingAP3.
 */
package com.welnorex.cleanrobot.ui.config;

import static com.welnorex.cleanrobot.AppTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.HandlerThread;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.robotix.chinese.R;
import com.welnorex.cleanrobot.AppTestSupport;
import com.welnorex.cleanrobot.BridgeService;
import com.welnorex.cleanrobot.bean.Device;
import com.welnorex.cleanrobot.bean.UserStore;
import com.welnorex.cleanrobot.nativecaller.NativeCaller;
import com.welnorex.cleanrobot.ui.device_list.ActivityDeviceList;
import com.welnorex.cleanrobot.ui.home.ActivityHomeNew;
import com.welnorex.cleanrobot.utils.AppCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Arrays;

/**
 * Job 8: a user adds a robot, from the model grid to the bound robot's home.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    /** The phone on Wi-Fi network ssid, allowed to read it; null: a name the system hides. */
    static void joinWifi(String ssid) {
        // Both location permissions are granted so that the screens may read the network name.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        activeNetwork(ConnectivityManager.TYPE_WIFI);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // With null no SSID is set, so the shadow's default name is what the screen reads.
        if (ssid != null) shadowOf(info).setSSID(ssid);
        shadowOf(app().getSystemService(WifiManager.class)).setConnectionInfo(info);
    }

    /** A connected network of that type becomes the active one. */
    static void activeNetwork(int type) {
        NetworkInfo net = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = app().getSystemService(ConnectivityManager.class);
        // Registered both for its type and as the active network, so a lookup either way finds it.
        shadowOf(cm).setNetworkInfo(type, net);
        shadowOf(cm).setActiveNetworkInfo(net);
    }

    static Intent nextStarted(Class<?> screen) {
        // Takes the next activity start and fails if it targets another class; the intent is
        // returned so the test can build that screen.
        Intent next = AppTestSupport.nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void addsRobotThroughItsNetwork() {
        // A fresh phone number, an account registered for it, and that account's cloud login info
        // made the current user.
        String phone = AppTestSupport.newPhone();
        AppTestSupport.registerAccount(phone, "secret12");
        UserStore.getInstance().changeUser(new Gson().fromJson(
                AppTestSupport.cloudLogin(phone, "secret12").get("info"), UserStore.User.class));
        // The bridge starts only after the user is set.
        AppTestSupport.startBridge();

        GridView grid = Robolectric.buildActivity(ActivityDeviceType.class).setup().get()
                .findViewById(R.id.device_add_gridview);
        // Grid position 1 selects robot model 3.
        grid.performItemClick(null, 1, 1);
        assertEquals(3, AppCache.robotModel);

        ActivityConfigGifGuide guide = Robolectric.buildActivity(ActivityConfigGifGuide.class,
                nextStarted(ActivityConfigGifGuide.class)).setup().get();
        // The guide's button stays disabled until its countdown ends, so the test idles up to 8000
        // for it.
        AppTestSupport.idleUntil(() -> guide.guide_rl_guide.isEnabled(), 8000);
        assertEquals("(0s)", guide.guide_time.getText().toString());
        // Tapping the enabled area ticks the box, and the tick enables next.
        guide.guide_rl_guide.performClick();
        ImageView tick = guide.findViewById(R.id.guide_img_gou);
        assertEquals(R.drawable.icon_agree, shadowOf(tick.getDrawable()).getCreatedFromResId());
        assertTrue(guide.findViewById(R.id.guide_btn_next).isEnabled());
        guide.findViewById(R.id.guide_btn_next).performClick();

        joinWifi("HomeNet");
        // The Wi-Fi screen is built after joinWifi so it reads HomeNet while it is set up.
        ActifityConfigWifi wifi = Robolectric.buildActivity(ActifityConfigWifi.class,
                nextStarted(ActifityConfigWifi.class)).setup().get();
        TextView ssid = wifi.findViewById(R.id.wifi_device_et_ssid);
        assertEquals("HomeNet", ssid.getText().toString());
        ((EditText) wifi.findViewById(R.id.wifi_device_et_psw)).setText("homepass1");
        // Next passes the network name and password on as intent extras.
        wifi.findViewById(R.id.net_setting_btn).performClick();
        Intent configing = nextStarted(ActivityConfigingAP3.class);
        assertEquals("HomeNet", configing.getStringExtra("ssid"));
        assertEquals("homepass1", configing.getStringExtra("password"));

        ActivityController<ActivityConfigingAP3> ap =
                Robolectric.buildActivity(ActivityConfigingAP3.class, configing).setup();
        // The first dialog's confirm button sends the user to the system Wi-Fi settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertEquals("android.settings.WIFI_SETTINGS", AppTestSupport.nextStarted().getAction());
        // Joining the robot's network, then pausing and resuming, is what lets the screen see the
        // change.
        joinWifi("Letgo-1A2B");
        ap.pause().resume();

        // Waits up to 15000 for the success dialog, recognised by its message text.
        AppTestSupport.idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d.isShowing() && app().getString(R.string.dialog_confige_success).equals(
                    ((TextView) d.findViewById(R.id.confirm_tv_msg)).getText().toString());
        }, 15000);
        // The new robot is the first entry of BridgeService.devices.
        int bound = ((Device) BridgeService.devices.get(0)).getDevid();
        // The bound robot shows its model's picture: the stand-in robot is model 1.
        assertEquals(R.drawable.device_img100, ((Device) BridgeService.devices.get(0)).getImageRes());
        // Confirming opens the home screen for that robot, stores its ID in AppCache.did and
        // finishes the configuring screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        nextStarted(ActivityHomeNew.class);
        assertEquals(bound, AppCache.did);
        assertTrue(ap.get().isFinishing());
    }

    /** Back on the home network: to the settings again; a robot that never joins: timeout. */
    @Test
    public void wrongNetworkThenTimeout() {
        joinWifi("HomeNet");
        // Built directly with the extras the Wi-Fi screen would pass.
        Intent configing = new Intent().putExtra("ssid", "HomeNet").putExtra("password", "p1");
        ActivityController<ActivityConfigingAP3> ap =
                Robolectric.buildActivity(ActivityConfigingAP3.class, configing).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        AppTestSupport.nextStarted();
        // Resumed while still on HomeNet, the screen shows a notice whose positive button opens
        // the settings again.
        ap.pause().resume();
        ShadowDialog.getLatestDialog().findViewById(R.id.notice_btn_positive).performClick();
        assertEquals("android.settings.WIFI_SETTINGS", AppTestSupport.nextStarted().getAction());

        joinWifi("Letgo-1A2B");
        ap.pause().resume();
        NativeCaller.ApModeExit(); // the robot never reaches the home network
        // Moves the main looper's clock 90 seconds forward so the delayed timeout runs without
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
        Dialog fail = ShadowDialog.getLatestDialog();
        TextView title = fail.findViewById(R.id.dialog_cp_tv_title);
        assertEquals(app().getString(R.string.config_fail), title.getText().toString());
        // The fail dialog's cancel button opens the device list and finishes the screen.
        fail.findViewById(R.id.dialog_fail_btn_cancel).performClick();
        nextStarted(ActivityDeviceList.class);
        assertTrue(ap.get().isFinishing());
    }

    /** A robot network picked from the list but never joined: closing the screen ends the wait. */
    @Test
    public void closingStopsWaitingForTheRobotNetwork() throws InterruptedException {
        joinWifi("HomeNet");
        ScanResult robot = new ScanResult();
        robot.SSID = "Letgo-1A2B";
        // The scan finds only the robot network, so it becomes row 0 of the list.
        shadowOf(app().getSystemService(WifiManager.class)).setScanResults(Arrays.asList(robot));
        ActivityController<ActivityConfigingAP3> ap = Robolectric.buildActivity(
                ActivityConfigingAP3.class, new Intent().putExtra("ssid", "HomeNet")).setup();
        // Once the looper runs, message 9 brings up dialogWifiList with the scanned networks.
        ap.get().mhandler.sendEmptyMessage(9);
        AppTestSupport.idle();
        ListView list = ap.get().dialogWifiList.findViewById(R.id.listView);
        list.performItemClick(null, 0, 0);
        // Waits up to 5000 until message 3 is queued on the handler; only then does the test take
        // the worker thread.
        AppTestSupport.idleUntil(() -> ap.get().mhandler.hasMessages(3), 5000);
        HandlerThread worker = ap.get().searchAndConnectWifiAPThread;
        // Taking the screen through pause, stop and destroy must end the worker.
        ap.pause().stop().destroy();
        // join waits at most 5000 ms, and the thread must have ended by then.
        worker.join(5000);
        assertFalse(worker.isAlive());
    }
}
