/*
 * Checks the guards ActifityConfigWifi applies before it starts ActivityConfigingAP3. Also checks
 * ActivityNoWifiNetSetting, which opens when Wi-Fi is lost and enables its button only while Wi-Fi
 * is on and active. Network changes reach the screens as real broadcasts through the app context,
 * each followed by an idle so the receivers have run.
 */
package com.welnorex.cleanrobot.ui.config;

import static com.welnorex.cleanrobot.AppTestSupport.app;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.AppTestSupport;
import com.welnorex.cleanrobot.ui.device_list.ActivityDeviceList;
import com.welnorex.cleanrobot.utils.AppCache;
import com.welnorex.cleanrobot.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 8 and 9: the Wi-Fi screen's checks, and the screen shown without Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigWifiChecksTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    private static void networkChange(int type) {
        AddDeviceTest.activeNetwork(type);
        // Sent through the app so the screens' registered receivers get it.
        app().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppTestSupport.idle();
    }

    @Test
    public void refusesChineseAndStopsAfterThreeTries() {
        // A network name with Chinese characters.
        AddDeviceTest.joinWifi("我的家");
        ActivityController<ActifityConfigWifi> c =
                Robolectric.buildActivity(ActifityConfigWifi.class).setup();
        EditText psw = c.get().findViewById(R.id.wifi_device_et_psw);
        View next = c.get().findViewById(R.id.net_setting_btn);
        psw.setText("homepass1");
        next.performClick();
        String refused = app().getString(R.string.chiese_wifi_name);
        // The Chinese name is refused with a toast when next is tapped.
        assertEquals(refused, ShadowToast.getTextOfLatestToast());

        AddDeviceTest.joinWifi("HomeNet");
        c.pause().resume();
        // Resuming clears the password field.
        assertEquals("", psw.getText().toString());
        psw.setText("密码12345");
        next.performClick();
        // A Chinese password is refused too, with a second toast, and nothing is started.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(AppTestSupport.nextStarted());

        psw.setText("homepass1");
        for (int i = 1; i <= 3; i++) {
            next.performClick();
            AddDeviceTest.nextStarted(ActivityConfigingAP3.class);
            // Each accepted try starts the configuring screen and raises AppCache.configTimes by
            // one: 1, 2, 3.
            assertEquals(i, AppCache.configTimes);
        }
        c.pause().resume();
        // After a try, resuming keeps the password.
        assertEquals("homepass1", psw.getText().toString());
        // A fourth try, with configTimes at 3, goes to the device list with the scan-again toast
        // and sets configTimes back to 0.
        next.performClick();
        AddDeviceTest.nextStarted(ActivityDeviceList.class);
        assertEquals(app().getString(R.string.pl_scan_again), ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppCache.configTimes);
    }

    /** Without location rights Android hides the name: nothing is shown, saved or sent. */
    @Test
    public void hiddenNetworkNameIsNotUsed() {
        AddDeviceTest.joinWifi(null);
        ActifityConfigWifi wifi = Robolectric.buildActivity(ActifityConfigWifi.class).setup().get();
        assertEquals("", ((TextView) wifi.findViewById(R.id.wifi_device_et_ssid)).getText().toString());
        ((EditText) wifi.findViewById(R.id.wifi_device_et_psw)).setText("homepass1");
        wifi.findViewById(R.id.net_setting_btn).performClick();
        // With no name shown, next starts nothing and no ssid is saved.
        assertNull(AppTestSupport.nextStarted());
        assertEquals("", PreferenceUtils.getString(app(), "appConfigue", "ssid"));
    }

    @Test
    public void noWifiScreenFollowsWifi() {
        AddDeviceTest.joinWifi("HomeNet");
        Robolectric.buildActivity(ActifityConfigWifi.class).setup();
        WifiManager wifi = app().getSystemService(WifiManager.class);
        wifi.setWifiEnabled(false);
        // Wi-Fi off and a mobile network announced: the Wi-Fi screen opens
        // ActivityNoWifiNetSetting.
        networkChange(ConnectivityManager.TYPE_MOBILE);
        ActivityController<ActivityNoWifiNetSetting> c = Robolectric.buildActivity(
                ActivityNoWifiNetSetting.class, AddDeviceTest.nextStarted(ActivityNoWifiNetSetting.class));
        View next = c.setup().get().findViewById(R.id.net_setting_btn);
        // The button is disabled while Wi-Fi is off.
        assertFalse(next.isEnabled());
        wifi.setWifiEnabled(true);
        // Turning Wi-Fi on is noticed at resume.
        c.pause().resume();
        assertTrue(next.isEnabled());
        // A mobile network disables the button again, even with Wi-Fi enabled, and starts nothing.
        networkChange(ConnectivityManager.TYPE_MOBILE);
        assertFalse(next.isEnabled());
        assertNull(AppTestSupport.nextStarted());
        networkChange(ConnectivityManager.TYPE_WIFI);
        assertTrue(next.isEnabled());
        // Once enabled, the button opens the device type screen and finishes this one.
        next.performClick();
        AddDeviceTest.nextStarted(ActivityDeviceType.class);
        assertTrue(c.get().isFinishing());
    }
}
