/*
 * Walks the password reset through three screens against NativeCaller's in-memory cloud.
 * ActivityFindPsd checks the account and passes the number on, and ActivityFindPswSendCode takes
 * the code and passes number and code on. ActivityReset then sets the new password, after which
 * cloud logins show that only the new password works. Each next screen is built from the Intent
 * the previous one started, so its extras are the state handed across. The second test shows that
 * an unknown number gets a tip and no next screen.
 */
package com.welnorex.cleanrobot.ui.login;

import static com.welnorex.cleanrobot.AppTestSupport.assertNextScreen;
import static com.welnorex.cleanrobot.AppTestSupport.idle;
import static com.welnorex.cleanrobot.AppTestSupport.tip;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.AppTestSupport;
import com.welnorex.cleanrobot.ui.welcome.ActivityWelcome;
import com.welnorex.cleanrobot.utils.AppConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 6: finding the account, checking the code sent to it and setting a new password.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

    @Before
    public void setUp() {
        AppTestSupport.reset();
        AppTestSupport.startBridge();
        // Empties the static AppConfig.currentAccount so an account left over from another test
        // does not prefill the find screen.
        AppConfig.currentAccount = "";
    }

    @Test
    public void codeAndNewPasswordResetTheAccount() {
        String phone = AppTestSupport.newPhone();
        AppTestSupport.registerAccount(phone, "oldpass1");
        // As typed on the login page.
        AppConfig.currentAccount = phone;
        ActivityFindPsd find = Robolectric.buildActivity(ActivityFindPsd.class).setup().get();
        // Nothing is typed here: the account comes from AppConfig.currentAccount, set just above.
        find.find_psw_btn_next.performClick();
        idle();
        Intent sendCode = assertNextScreen(ActivityFindPswSendCode.class);
        assertEquals(phone, sendCode.getStringExtra("number"));

        ActivityFindPswSendCode codeScreen = Robolectric.buildActivity(ActivityFindPswSendCode.class, sendCode).setup().get();
        assertTrue(((TextView) codeScreen.findViewById(R.id.text_youxiang_yifa_code)).getText().toString().startsWith(phone));
        EditText code = codeScreen.findViewById(R.id.find_psw_edt_code);
        code.setText("1234");
        // The button follows the code length, off at 4 characters and on at 5, not whether the
        // code is right; a real code is 6 digits, from 100000 to 999999.
        assertFalse(codeScreen.find_psw_btn_next.isEnabled());
        code.setText("12345");
        assertTrue(codeScreen.find_psw_btn_next.isEnabled());
        String sent = AppTestSupport.lastCode(phone);
        code.setText(sent);
        assertTrue(codeScreen.find_psw_btn_next.isEnabled());
        codeScreen.find_psw_btn_next.performClick();
        Intent reset = assertNextScreen(ActivityReset.class);
        assertEquals(phone, reset.getStringExtra("number"));
        assertEquals(sent, reset.getStringExtra("code"));

        ActivityReset resetScreen = Robolectric.buildActivity(ActivityReset.class, reset).setup().get();
        // The button stays off with only the first field filled and turns on once the second holds
        // the same password.
        resetScreen.login_psw_edt_psw.setText("newpass1");
        assertFalse(resetScreen.fragment_psw_btn_login.isEnabled());
        resetScreen.reset_login_psw_edt_psw_again.setText("newpass1");
        assertTrue(resetScreen.fragment_psw_btn_login.isEnabled());
        resetScreen.fragment_psw_btn_login.performClick();
        idle();
        assertEquals(resetScreen.getString(R.string.reset_success), ShadowToast.getTextOfLatestToast());
        assertNextScreen(ActivityWelcome.class);
        assertTrue(resetScreen.isFinishing());
        // Result 0 shows the new password is accepted; 10002 is NativeCaller's wrong-password
        // result, so the old password was replaced.
        assertEquals(0, AppTestSupport.cloudLogin(phone, "newpass1").get("result").getAsInt());
        assertEquals(10002, AppTestSupport.cloudLogin(phone, "oldpass1").get("result").getAsInt());
    }

    @Test
    public void unknownAccountShowsTipAndStays() {
        ActivityFindPsd find = Robolectric.buildActivity(ActivityFindPsd.class).setup().get();
        // A fresh number has no account in NativeCaller, so the answer after the click is a
        // no-such-user result, 10008.
        find.login_find_psw_edt_account.setText(AppTestSupport.newPhone());
        assertTrue(find.find_psw_btn_next.isEnabled());
        find.find_psw_btn_next.performClick();
        idle();
        assertEquals(find.getString(R.string.user_not_exists), tip(find, R.id.find_psw_error));
        assertNull(AppTestSupport.nextStarted());

        // Emptying the field turns the button off and clears the earlier tip.
        find.login_find_psw_edt_account.setText("");
        assertFalse(find.find_psw_btn_next.isEnabled());
        assertEquals("", tip(find, R.id.find_psw_error));
    }
}
