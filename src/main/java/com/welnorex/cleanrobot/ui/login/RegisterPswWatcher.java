/*
 * Clears the registration error tip on each edit and turns the button on when this field and
 * register_login_psw_edt_psw_again both exceed five characters.
 */
package com.welnorex.cleanrobot.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

final class RegisterPswWatcher implements TextWatcher {

    final ActivityRegisterUser owner;

    RegisterPswWatcher(ActivityRegisterUser activity) {
        owner = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.removeErrorPswTip();
        // There is no else branch, so shortening either field leaves the button in whatever state
        // it had.
        if (s.length() > 5 && owner.register_login_psw_edt_psw_again.getText().toString().trim().length() > 5) {
            owner.register_psw_btn.setEnabled(true);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
