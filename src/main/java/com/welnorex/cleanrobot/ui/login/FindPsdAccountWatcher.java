package com.welnorex.cleanrobot.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Next is enabled while the account is not empty; each edit clears the tip.
 */
final class FindPsdAccountWatcher implements TextWatcher {

    final ActivityFindPsd owner;

    FindPsdAccountWatcher(ActivityFindPsd activity) {
        owner = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.find_psw_btn_next.setEnabled(s.length() > 0);
        owner.removeErrorPswTip();
    }

    @Override
    public final void afterTextChanged(Editable s) {

    }
}
