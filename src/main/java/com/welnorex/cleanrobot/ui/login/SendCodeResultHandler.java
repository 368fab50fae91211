/*
 * Shows the error message matching the code in the send-code activity's rsp through errorPswTip,
 * using the same code-to-string table as the find-password handler.
 */
package com.welnorex.cleanrobot.ui.login;

import com.robotix.chinese.R;

final class SendCodeResultHandler implements Runnable {

    final ActivityFindPswSendCode owner;

    SendCodeResultHandler(ActivityFindPswSendCode activity) {
        owner = activity;
    }

    @Override
    public final void run() {
        // rsp is read at run time. 10010 gives the too-many-attempts text, 10017 the
        // error_more_than_min text, and any unlisted code shows nothing.
        switch (owner.rsp.getResult()) {
            case 13002:
                owner.errorPswTip(owner.getString(R.string.invalid_request_parameter));
                break;
            case 10002:
                owner.errorPswTip(owner.getResources().getString(R.string.error_psw_or_name));
                break;
            case 10003:
                owner.errorPswTip(owner.getResources().getString(R.string.error_psw));
                break;
            case 10008:
                owner.errorPswTip(owner.getResources().getString(R.string.user_not_exists));
                break;
            case 10010:
                owner.errorPswTip(owner.getResources().getString(R.string.error_too_many_times));
                break;
            case 10011:
                owner.errorPswTip(owner.getResources().getString(R.string.error_code_input_again));
                break;
            case 10012:
                owner.errorPswTip(owner.getResources().getString(R.string.error_code_not_exist));
                break;
            case 10017:
                owner.errorPswTip(owner.getResources().getString(R.string.error_more_than_min));
                break;
            default:
                break;
        }
    }
}
