/*
 * Drives ActivityRegisterUser against NativeCaller. A code is requested for a new phone, then a
 * wrong code and the right one are tried, and a second registration of the same phone is refused.
 * The second test covers the five-character code rule and mismatched passwords. Each register call
 * types the code and both passwords before clicking, then runs the looper for the answer.
 */
package com.welnorex.cleanrobot.ui.login;

import static com.welnorex.cleanrobot.AppTestSupport.idle;
import static com.welnorex.cleanrobot.AppTestSupport.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.widget.EditText;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.AppTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Job 5: registering an account with a code sent to the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    private ActivityRegisterUser screen;

    @Before
    public void setUp() {
        AppTestSupport.reset();
        AppTestSupport.startBridge();
    }

    private void open(String account) {
        screen = Robolectric.buildActivity(ActivityRegisterUser.class).setup().get();
        type(R.id.register_edt_account, account);
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private void register(String code, String psw, String again) {
        type(R.id.register_psw_edt_code, code);
        type(R.id.register_login_psw_edt_psw, psw);
        type(R.id.register_login_psw_edt_psw_again, again);
        screen.register_psw_btn.performClick();
        idle();
    }

    @Test
    public void registerWithTheSentCodeThenAgainAsExistingUser() {
        String phone = AppTestSupport.newPhone();
        open(phone);
        screen.findViewById(R.id.register_txt_get_code).performClick();
        idle();
        // Reads the code sent for this phone, which the test types back below.
        String code = AppTestSupport.lastCode(phone);

        // 000000 can never be a sent code, since NativeCaller draws codes from 100000 to 999999;
        // the first try gets the wrong-code tip, and the sent code is only used up on a match, so
        // it stays valid for the next try.
        register("000000", "secret1", "secret1");
        assertEquals(screen.getString(R.string.error_code_input_again), tip(screen, R.id.register_error));
        register(code, "secret1", "secret1");
        assertEquals(screen.getString(R.string.register_success), getTextOfLatestToast());
        assertTrue(screen.isFinishing());
        assertEquals(0, AppTestSupport.cloudLogin(phone, "secret1").get("result").getAsInt());

        // The account now exists, and NativeCaller's register checks that before the code, so the
        // already consumed code never comes into play and the tip is user_already_exists.
        open(phone);
        register(code, "secret1", "secret1");
        assertEquals(screen.getString(R.string.user_already_exists), tip(screen, R.id.register_error));
    }

    @Test
    public void codeRuleAndDifferentPasswords() {
        open(AppTestSupport.newPhone());
        // Only the code length drives the button here: 4 characters leave it off and 5 turn it on.
        type(R.id.register_psw_edt_code, "1234");
        assertFalse(screen.register_psw_btn.isEnabled());
        type(R.id.register_psw_edt_code, "12345");
        assertTrue(screen.register_psw_btn.isEnabled());

        // Not sent: no reply replaces the tip.
        register("12345", "secret1", "secret2");
        assertEquals(screen.getString(R.string.psw_not_same), tip(screen, R.id.register_error));
    }
}
