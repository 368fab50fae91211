/*
 * Restarts configuration from the Wi-Fi screen: it dismisses the dialog, finishes each tracked
 * ActifityConfigWifi, opens a new one and closes the configuring screen.
 */
package com.welnorex.cleanrobot.ui.config;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welnorex.cleanrobot.application.RobotApplication;

final class RetryWifiConfigListener implements android.view.View.OnClickListener {

    final ActivityConfigingAP3 activity;

    RetryWifiConfigListener(ActivityConfigingAP3 activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (activity.myDialog != null) {
            activity.myDialog.dismiss();
            activity.myDialog = null;
        }
        // Finishing the old Wi-Fi screens first leaves only the newly started instance in the back
        // stack.
        for (Activity activity1 : RobotApplication.getInstance().activityList) {
            if (activity1 instanceof ActifityConfigWifi) {
                activity1.finish();
            }
        }

        Intent intent1 = new Intent(activity, ActifityConfigWifi.class);
        activity.startActivity(intent1);

        activity.finish();
    }
}
