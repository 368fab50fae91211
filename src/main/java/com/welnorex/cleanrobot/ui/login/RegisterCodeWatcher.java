/*
 * Enables the registration button once the watched field holds at least five characters, and
 * clears the error tip on each edit.
 */
package com.welnorex.cleanrobot.ui.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

final class RegisterCodeWatcher implements TextWatcher {

    final ActivityRegisterUser owner;

    RegisterCodeWatcher(ActivityRegisterUser activity) {
        owner = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        Log.e(ActivityRegisterUser.TAG, "beforeTextChanged: register_psw_edt_code");
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // The threshold is five, not six as in the password watchers: '1234' disables the button,
        // '12345' enables it.
        if (s.toString().length() >= 5) {
            owner.register_psw_btn.setEnabled(true);
        } else {
            owner.register_psw_btn.setEnabled(false);
        }
        owner.removeErrorPswTip();
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
