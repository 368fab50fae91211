/*
 * Shows the login error message matching the code in the login activity's rsp, through
 * errorPswTip; unlisted codes do nothing.
 */
package com.welnorex.cleanrobot.ui.login;

import com.robotix.chinese.R;

final class LoginResultHandler implements Runnable {

    final ActivityLogin owner;

    LoginResultHandler(ActivityLogin activity) {
        owner = activity;
    }

    @Override
    public final void run() {
        switch (owner.rsp.getResult()) {
            case 13002:
                owner.errorPswTip(owner.getString(R.string.invalid_request_parameter));
                break;
            // Here 10002 maps to the wrong-password text, while the find-password, register and
            // send-code handlers map it to the wrong-name-or-password text.
            case 10002:
                owner.errorPswTip(owner.getResources().getString(R.string.error_psw));
                break;
            case 10008:
                owner.errorPswTip(owner.getResources().getString(R.string.user_not_exists));
                break;
            case 10010:
                owner.errorPswTip(owner.getResources().getString(R.string.error_too_many_times));
                break;
            default:
                break;
        }
    }
}
