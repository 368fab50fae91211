/*
 * Announces a successful registration with a toast and closes the registration activity.
 */
package com.welnorex.cleanrobot.ui.login;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.utils.ToastManager;

final class RegisterSuccessTask implements Runnable {

    final ActivityRegisterUser owner;

    RegisterSuccessTask(ActivityRegisterUser activity) {
        owner = activity;
    }

    @Override
    public final void run() {
        ToastManager.getInstance().show(owner.getString(R.string.register_success));
        // finish ends this activity, so the user returns to the screen beneath it.
        owner.finish();
    }
}
