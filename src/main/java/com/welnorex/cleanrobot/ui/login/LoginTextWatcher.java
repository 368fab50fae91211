/*
 * Serves a login activity field: each edit clears the error tip, then stores the full text in
 * AppConfig.currentAccount, the same shared field AccountTextWatcher writes.
 */
package com.welnorex.cleanrobot.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.welnorex.cleanrobot.utils.AppConfig;

final class LoginTextWatcher implements TextWatcher {

    final ActivityLogin owner;

    LoginTextWatcher(ActivityLogin act) {
        owner = act;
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
        AppConfig.currentAccount = s.toString();
    }
}
