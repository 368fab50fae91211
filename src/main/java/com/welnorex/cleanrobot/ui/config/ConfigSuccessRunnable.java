/*
 * Runnable that shows the configuration success dialog of ActivityConfigingAP3 on whichever thread
 * runs it.
 */
package com.welnorex.cleanrobot.ui.config;

final class ConfigSuccessRunnable implements Runnable {

    final ActivityConfigingAP3 activity;

    ConfigSuccessRunnable(ActivityConfigingAP3 activity) {
        this.activity = activity;
    }

    public final void run() {
        activity.showConfigSuccessDialog();
    }
}
