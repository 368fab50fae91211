/*
 * Runs when the success dialog's button is clicked. After dismissing the dialog, it finishes every
 * setup screen still recorded in the application's activity list. It then makes the bound robot's
 * devId the selected did, zeroes configTimes and starts the home screen from the configuring
 * screen.
 */
package com.welnorex.cleanrobot.ui.config;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welnorex.cleanrobot.application.RobotApplication;
import com.welnorex.cleanrobot.ui.home.ActivityHomeNew;
import com.welnorex.cleanrobot.utils.AppCache;

/**
 * Success dialog: closes the configuration screens and opens the new robot's home.
 */
final class ConfirmSuccessListener implements android.view.View.OnClickListener {

    final ActivityConfigingAP3 activity;

    ConfirmSuccessListener(ActivityConfigingAP3 activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.dialogSetOK.dismiss();
        for (Activity activity1 : RobotApplication.getInstance().activityList) {
            if (activity1 instanceof ActivityDeviceType || activity1 instanceof ActivityConfigGifGuide || activity1 instanceof ActifityConfigWifi || activity1 instanceof ActivityConfigingAP3) {
                activity1.finish();
            }
        }
        // The home screen sends did in its 3022 request, so did must be set before the start
        // below.
        AppCache.did = AppCache.devId;
        AppCache.configTimes = 0;
        activity.startActivity(new Intent(activity, ActivityHomeNew.class));
    }
}
