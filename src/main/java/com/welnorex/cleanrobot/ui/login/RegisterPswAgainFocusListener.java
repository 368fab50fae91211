/*
 * When the register_login_psw_edt_psw_again field loses focus, warns with a toast if its trimmed
 * text is shorter than six characters.
 */
package com.welnorex.cleanrobot.ui.login;

import android.text.TextUtils;
import android.view.View;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.utils.ToastManager;

final class RegisterPswAgainFocusListener implements View.OnFocusChangeListener {

    final ActivityRegisterUser owner;

    RegisterPswAgainFocusListener(ActivityRegisterUser activity) {
        owner = activity;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // An empty or all-space field is skipped, so leaving it blank shows nothing; 'abc'
            // triggers the psw_length toast, 'abcdef' does not.
            if (!TextUtils.isEmpty(owner.register_login_psw_edt_psw_again.getText().toString().trim())) {
                if (owner.register_login_psw_edt_psw_again.getText().toString().trim().length() < 6) {
                    ToastManager.getInstance().show(owner.getString(R.string.psw_length));
                }
            }
        }
    }
}
