/*
 * Re-checks the login activity's button on each edit. It first clears the error tip, then enables
 * login only when the text is long enough and the agreement flag is set.
 */
package com.welnorex.cleanrobot.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.welnorex.cleanrobot.ui.welcome.ActivityWelcome;

final class LoginButtonWatcher implements TextWatcher {

    final ActivityLogin owner;

    LoginButtonWatcher(ActivityLogin act) {
        owner = act;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.removeErrorPswTip();
        // length > 5 means six or more characters: 'abcdef' with FLAG_SURE true enables the
        // button, and 'abcde' disables it whatever the flag says.
        if (s.toString().length() > 5 && ActivityWelcome.FLAG_SURE) {
            owner.login_button.setEnabled(true);
        } else {
            owner.login_button.setEnabled(false);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
