/*
 * Tests logging in from ActivityWelcome's password page. With the agreement ticked, a correct
 * login opens the device list, finishes the screen and saves the user. The login button needs both
 * the tick and at least six password characters, and the eye icon toggles the password's
 * visibility. Rejected logins show a tip for a wrong password and toasts for an empty or malformed
 * account. The tick is the static ActivityWelcome.FLAG_SURE, which ActivityLogin also follows.
 */
package com.welnorex.cleanrobot.ui.welcome;

import static com.welnorex.cleanrobot.AppTestSupport.assertNextScreen;
import static com.welnorex.cleanrobot.AppTestSupport.idle;
import static com.welnorex.cleanrobot.AppTestSupport.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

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

/**
 * Job 2: logging in on the welcome screen's password page.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeLoginTest {
    private ActivityWelcome welcome;

    @Before
    public void setUp() {
        AppTestSupport.reset();
    }

    private void open() {
        // The looper is run after setup so work the welcome screen posts while starting is done
        // before a test touches the screen.
        welcome = Robolectric.buildActivity(ActivityWelcome.class).setup().get();
        idle();
    }

    private View view(int id) {
        return welcome.findViewById(id);
    }

    private void login(String account, String psw) {
        ((EditText) view(R.id.login_psw_edt_account)).setText(account);
        ((EditText) view(R.id.login_psw_edt_psw)).setText(psw);
        view(R.id.fragment_psw_btn_login).performClick();
        idle();
    }

    @Test
    public void loginWithTickedAgreementOpensDeviceListAndSavesUser() {
        String phone = AppTestSupport.newPhone();
        AppTestSupport.registerAccount(phone, "secret1");
        int uid = AppTestSupport.cloudLogin(phone, "secret1").getAsJsonObject("info").get("uid").getAsInt();
        open();
        // Ticks the agreement before logging in, since passwordFieldRules shows the button stays
        // off without it.
        view(R.id.img_sure_protocol).performClick();
        login(phone, "secret1");

        assertNextScreen(ActivityDeviceList.class);
        assertTrue(welcome.isFinishing());
        assertTrue(PreferenceUtils.getString(welcome, "user_info", "user").contains("\"uid\":" + uid));
        assertEquals(uid, AppCache.uid);
    }

    @Test
    public void passwordFieldRules() {
        open();
        EditText psw = (EditText) view(R.id.login_psw_edt_psw);
        View login = view(R.id.fragment_psw_btn_login);
        psw.setText("123456");
        assertFalse(login.isEnabled());
        // The tick turns the button on for a six-character password; dropping to 5 characters
        // turns it off, and 6 turns it on again.
        view(R.id.img_sure_protocol).performClick();
        assertTrue(login.isEnabled());
        psw.setText("12345");
        assertFalse(login.isEnabled());
        psw.setText("123456");
        assertTrue(login.isEnabled());
        // A second click unticks, clearing the static flag and turning the button off even though
        // six characters are typed.
        view(R.id.img_sure_protocol).performClick();
        assertFalse(ActivityWelcome.FLAG_SURE);
        assertFalse(login.isEnabled());

        // The first click reveals the text and the second masks it again.
        view(R.id.login_psw_img_eye).performClick();
        assertTrue(psw.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        view(R.id.login_psw_img_eye).performClick();
        assertTrue(psw.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void rejectedLoginsShowTheirTipOrToast() {
        String phone = AppTestSupport.newPhone();
        AppTestSupport.registerAccount(phone, "secret1");
        // The account is typed into the first instance; recreate rebuilds the activity as a
        // rotation would, and the same field must still hold the account.
        ActivityController<ActivityWelcome> c = Robolectric.buildActivity(ActivityWelcome.class).setup();
        ((EditText) c.get().findViewById(R.id.login_psw_edt_account)).setText(phone);
        welcome = c.recreate().get(); // turned: the typed account stays
        idle();
        assertEquals(phone, ((EditText) view(R.id.login_psw_edt_account)).getText().toString());
        // NativeCaller answers 10002 for the wrong password; the tip shows and no screen is
        // started.
        login(phone, "wrong12");
        assertEquals(welcome.getString(R.string.error_psw), tip(welcome, R.id.error_code_psw));
        assertNull(AppTestSupport.nextStarted());

        // The edit clears the tip; an empty account is not sent.
        login("", "secret1");
        assertEquals(welcome.getString(R.string.account_not_null), getTextOfLatestToast());
        assertEquals("", tip(welcome, R.id.error_code_psw));
        // A five-digit account is refused with a toast even though the password is valid.
        login("12345", "secret1");
        assertEquals(welcome.getString(R.string.input_correct_number), getTextOfLatestToast());
    }
}
