/*
 * Clears the registration screen's error tip on each edit of whichever field it is attached to, so
 * an old error disappears as soon as the user types.
 */
package com.welnorex.cleanrobot.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

final class RegisterClearErrorWatcher implements TextWatcher {

    final ActivityRegisterUser owner;

    RegisterClearErrorWatcher(ActivityRegisterUser activity) {
        owner = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.removeErrorPswTip();
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
