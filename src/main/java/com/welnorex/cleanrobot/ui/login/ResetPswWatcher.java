/*
 * Recomputes the reset screen's confirm button on each edit, then clears its error tip.
 */
package com.welnorex.cleanrobot.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

final class ResetPswWatcher implements TextWatcher {

    final ActivityReset owner;

    ResetPswWatcher(ActivityReset act) {
        owner = act;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both conditions must hold: this field, untrimmed, over five characters, and
        // reset_login_psw_edt_psw_again, trimmed, over five. So 'abcdef' here with 'abc' in the
        // other field disables the button.
        if (s.toString().length() > 5) {
            if (owner.reset_login_psw_edt_psw_again.getText().toString().trim().length() > 5) {
                owner.fragment_psw_btn_login.setEnabled(true);
            } else {
                owner.fragment_psw_btn_login.setEnabled(false);
            }
        } else {
            owner.fragment_psw_btn_login.setEnabled(false);
        }
        owner.removeErrorPswTip();
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }

}
