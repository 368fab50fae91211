/*
 * Watches one registration field and enables the button only when it and
 * register_login_psw_edt_psw both exceed five characters, clearing the error tip first.
 */
package com.welnorex.cleanrobot.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

final class RegisterPswEnableWatcher implements TextWatcher {

    final ActivityRegisterUser owner;

    RegisterPswEnableWatcher(ActivityRegisterUser activity) {
        owner = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.removeErrorPswTip();
        // The watched text is measured untrimmed and the other field trimmed, so six spaces count
        // here but not there.
        final boolean flag = s.length() > 5 && owner.register_login_psw_edt_psw.getText().toString().trim().length() > 5;
        if (flag) {
            owner.register_psw_btn.setEnabled(true);
        } else {
            owner.register_psw_btn.setEnabled(false);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
