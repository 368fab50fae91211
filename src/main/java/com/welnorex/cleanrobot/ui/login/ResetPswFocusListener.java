/*
 * When the reset screen's login_psw_edt_psw field loses focus, shows the psw_length toast if its
 * trimmed text has one to five characters; blank text is ignored.
 */
package com.welnorex.cleanrobot.ui.login;

import android.text.TextUtils;
import android.view.View;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.utils.ToastManager;

final class ResetPswFocusListener implements View.OnFocusChangeListener {

    final ActivityReset owner;

    ResetPswFocusListener(ActivityReset act) {
        owner = act;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            if (!TextUtils.isEmpty(owner.login_psw_edt_psw.getText().toString().trim())) {
                // Trimming comes first, so ' ab ' counts as two characters and triggers the toast.
                if (owner.login_psw_edt_psw.getText().toString().trim().length() < 6) {
                    ToastManager.getInstance().show(owner.getResources().getString(R.string.psw_length));
                }
            }
        }
    }
}
