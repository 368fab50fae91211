package com.welnorex.cleanrobot.ui.config;

import android.content.Intent;
import android.view.View;

/**
 * Manual-connect prompt: opens the Wi-Fi settings to join the robot's network; onResume checks it
 * on return.
 */
final class GoToConnectListener implements android.view.View.OnClickListener {

    final ActivityConfigingAP3 activity;

    GoToConnectListener(ActivityConfigingAP3 activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.dialogSetOK.dismiss();
        activity.GoSetting = true;
        activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }
}
