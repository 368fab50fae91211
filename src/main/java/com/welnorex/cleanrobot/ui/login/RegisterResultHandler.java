/*
 * Maps the code in the registration activity's rsp to an error message shown by errorPswTip.
 * Unlike the login and find-password handlers, it also reports 10004, an account that already
 * exists.
 */
package com.welnorex.cleanrobot.ui.login;

import com.robotix.chinese.R;

final class RegisterResultHandler implements Runnable {

    final ActivityRegisterUser owner;

    RegisterResultHandler(ActivityRegisterUser activity) {
        owner = activity;
    }

    @Override
    public final void run() {
        // rsp is read when run executes, so the message reflects the latest response the activity
        // stored; unlisted codes hit default and show nothing.
        switch (owner.rsp.getResult()) {
            case 13002:
                owner.errorPswTip(owner.getString(R.string.invalid_request_parameter));
                break;
            case 10002:
                owner.errorPswTip(owner.getString(R.string.error_psw_or_name));
                break;
            case 10003:
                owner.errorPswTip(owner.getString(R.string.error_psw));
                break;
            case 10008:
                owner.errorPswTip(owner.getString(R.string.user_not_exists));
                break;
            case 10004:
                owner.errorPswTip(owner.getString(R.string.user_already_exists));
                break;
            case 10010:
                owner.errorPswTip(owner.getString(R.string.error_too_many_times));
                break;
            case 10011:
                owner.errorPswTip(owner.getString(R.string.error_code_input_again));
                break;
            case 10012:
                owner.errorPswTip(owner.getString(R.string.error_code_not_exist));
                break;
            case 10017:
                owner.errorPswTip(owner.getString(R.string.error_more_than_min));
                break;
            default:
                break;
        }
    }
}
