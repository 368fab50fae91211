/*
 * Runnable posted by userKickout that shows the kickout dialog, skipped when the activity is
 * already finishing.
 */
package com.welnorex.cleanrobot;

import android.util.Log;

final class KickoutTask
        implements Runnable {
    final BaseActivity activity;

    KickoutTask(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Log.e(this.activity.TAG, "you were kickout!!!");
        if (!this.activity.isFinishing()) {
            this.activity.showUserKickoutDialog();
        }
    }
}
