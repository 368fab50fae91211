package com.welnorex.cleanrobot.ui.config;

import android.content.Intent;
import android.view.View;

/**
 * Search-fail dialog: join the robot's network by hand in the Wi-Fi settings; onResume checks it
 * on return.
 */
final class SearchFailGoSettingListener implements android.view.View.OnClickListener {

    final ActivityConfigingAP3 activity;

    SearchFailGoSettingListener(ActivityConfigingAP3 activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.dialogFail.dismiss();
        activity.GoSetting = true;
        activity.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
    }
}
