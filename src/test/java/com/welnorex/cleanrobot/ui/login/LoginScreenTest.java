/*
 * Tests the older ActivityLogin. A correct login opens the device list, finishes the screen, saves
 * the user JSON and AppCache.uid, and drops devices cached for a different uid. The button needs
 * the agreement ticked and a password of at least six characters. A wrong password shows a tip.
 * The agreement tick is the static ActivityWelcome.FLAG_SURE, shared between screens.
 */
package com.welnorex.cleanrobot.ui.login;

import static com.welnorex.cleanrobot.AppTestSupport.app;
import static com.welnorex.cleanrobot.AppTestSupport.assertNextScreen;
import static com.welnorex.cleanrobot.AppTestSupport.idle;
import static com.welnorex.cleanrobot.AppTestSupport.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.AppTestSupport;
import com.welnorex.cleanrobot.BridgeService;
import com.welnorex.cleanrobot.bean.Device;
import com.welnorex.cleanrobot.ui.device_list.ActivityDeviceList;
import com.welnorex.cleanrobot.ui.welcome.ActivityWelcome;
import com.welnorex.cleanrobot.utils.AppCache;
import com.welnorex.cleanrobot.utils.CacheUtils;
import com.welnorex.cleanrobot.utils.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Job 3: logging in on the older login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    private ActivityLogin screen;

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    private void open() {
        screen = Robolectric.buildActivity(ActivityLogin.class).setup().get();
    }

    /**
     * Types both fields, clicks login and runs the looper, since NativeCaller answers the 2001
     * login by posting to the main looper.
     */
    private void login(String account, String psw) {
        ((EditText) screen.findViewById(R.id.login_et_account)).setText(account);
        ((EditText) screen.findViewById(R.id.login_et_psw)).setText(psw);
        screen.login_button.performClick();
        idle();
    }

    @Test
    public void loginOpensDeviceListSavesUserAndDropsAnotherUsersDevices() {
        String phone = AppTestSupport.newPhone();
        AppTestSupport.registerAccount(phone, "secret1");
        // Logs in directly against NativeCaller to learn the uid the account was given, which the
        // screen's login must then save.
        int uid = AppTestSupport.cloudLogin(phone, "secret1").getAsJsonObject("info").get("uid").getAsInt();
        // Stores a different uid, such as 1003 when the real one is 3, together with an empty
        // saved deviceList and one device in BridgeService.devices, so the login finds another
        // user's devices to discard.
        PreferenceUtils.putInt(app(), "user_info", "uid", uid + 1000);
        CacheUtils.saveObject(new ArrayList<>(), app(), "deviceList");
        BridgeService.devices.add(new Device());
        open();
        login(phone, "secret1");

        assertNextScreen(ActivityDeviceList.class);
        assertTrue(screen.isFinishing());
        assertTrue(PreferenceUtils.getString(app(), "user_info", "user").contains("\"uid\":" + uid));
        assertEquals(uid, AppCache.uid);
        // The deviceList cache file is expected to be deleted, not just emptied.
        assertFalse(app().getFileStreamPath("deviceList").exists());
        assertTrue(BridgeService.devices.isEmpty());
    }

    @Test
    public void loginButtonNeedsSixCharsAndTheAgreement() {
        open();
        EditText psw = screen.findViewById(R.id.login_et_psw);
        psw.setText("123456");
        assertFalse(screen.login_button.isEnabled());
        // Ticks the agreement through the shared static flag, since six characters alone left the
        // button off; from here only the length decides, 5 off and 6 on.
        ActivityWelcome.FLAG_SURE = true;
        psw.setText("12345");
        assertFalse(screen.login_button.isEnabled());
        psw.setText("123456");
        assertTrue(screen.login_button.isEnabled());
    }

    @Test
    public void wrongPasswordShowsTip() {
        String phone = AppTestSupport.newPhone();
        AppTestSupport.registerAccount(phone, "secret1");
        open();
        login(phone, "wrong12");
        assertEquals(screen.getString(R.string.error_psw), tip(screen, R.id.error_code_psw));
    }
}
