/*
 * Clickable privacy-policy link inside the agreement text; a click opens ActivityPrivacyPolicy
 * from the owning fragment.
 */
package com.welnorex.cleanrobot.ui.login;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

final class PrivacyPolicySpan extends ClickableSpan {

    final LoginPswFragment owner;

    PrivacyPolicySpan(LoginPswFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onClick(View widget) {
        Intent intent = new Intent(owner.getActivity(), ActivityPrivacyPolicy.class);
        owner.startActivity(intent);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // super is not called, so ClickableSpan's link colour is skipped and the black
        // ForegroundColorSpan stays; underline is turned off.
        ds.setUnderlineText(false);
    }
}
