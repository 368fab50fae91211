package com.welnorex.cleanrobot.ui.config;

import android.content.Intent;
import android.view.View;

/**
 * Permission dialog: opens the Wi-Fi settings to join the robot's network by hand.
 */
final class GoSettingDialogListener implements android.view.View.OnClickListener {

    final ActivityConfigingAP3 activity;

    GoSettingDialogListener(ActivityConfigingAP3 activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.dialog_user_permission.dismiss();
        activity.GoSetting = true;
        activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }
}
