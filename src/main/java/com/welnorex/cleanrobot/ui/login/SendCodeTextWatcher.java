package com.welnorex.cleanrobot.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Same rule as RegisterCodeWatcher: a code of 5 or more characters enables Next; each edit clears
 * the tip.
 */
final class SendCodeTextWatcher implements TextWatcher {

    final ActivityFindPswSendCode owner;

    SendCodeTextWatcher(ActivityFindPswSendCode activity) {
        owner = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.find_psw_btn_next.setEnabled(s.toString().length() >= 5);
        owner.removeErrorPswTip();
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
