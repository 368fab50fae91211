/*
 * Keeps the password-login fragment's account field in step with shared state. On each change it
 * restores the language-specific hint once the text is empty and clears any error message in the
 * fragment's error area. After the change it copies the text into AppConfig.currentAccount.
 */
package com.welnorex.cleanrobot.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.utils.AppConfig;

/**
 * <p>描述：监听账号输入</p>
 */
final class AccountTextWatcher implements TextWatcher {

    final LoginPswFragment owner;

    AccountTextWatcher(LoginPswFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String text = s.toString();
        // Empty text, such as after deleting the last character, gets the hint set again in the
        // current language.
        if (text.equals("")) {
            if (AppConfig.isChinese) owner.accountEdit.setHint(owner.getString(R.string.hint_account));
            else owner.accountEdit.setHint(owner.getString(R.string.hint_account_en));
        }
        if (owner.errorLayout != null && owner.errorLayout.getChildCount() > 0) {
            owner.errorLayout.removeAllViews();
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs after each edit, so currentAccount follows the field, down to an empty string.
        AppConfig.currentAccount = s.toString();
    }
}
