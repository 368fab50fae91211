/*
 * Runnable that shows the expired-login toast from the activity's string resources; accountExpired
 * posts it to the NativeCallHub handler.
 */
package com.welnorex.cleanrobot;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.utils.ToastManager;

final class ExpiredLoginTask
        implements Runnable {
    final BaseActivity activity;

    ExpiredLoginTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        ToastManager.getInstance().show(this.activity.getResources().getString(R.string.expired_login_again));
    }
}
