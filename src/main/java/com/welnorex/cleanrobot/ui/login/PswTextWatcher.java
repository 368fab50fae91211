/*
 * Password-field watcher for LoginPswFragment: each edit clears shown errors and recomputes
 * whether login is enabled.
 */
package com.welnorex.cleanrobot.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.welnorex.cleanrobot.ui.welcome.ActivityWelcome;

final class PswTextWatcher implements TextWatcher {

    final LoginPswFragment owner;

    PswTextWatcher(LoginPswFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (owner.errorLayout != null && owner.errorLayout.getChildCount() > 0) {
            owner.errorLayout.removeAllViews();
        }
        // Needs six or more characters and the shared agreement flag, so 'secret' with FLAG_SURE
        // false still disables the button. The check sees the untrimmed text, so spaces count.
        if (s.toString().length() > 5 && ActivityWelcome.FLAG_SURE) {
            owner.loginButton.setEnabled(true);
        } else {
            owner.loginButton.setEnabled(false);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
