/*
 * Click handler for a dialog in ActivityConfigingAP3 with two outcomes chosen by toDeviceType.
 */
package com.welnorex.cleanrobot.ui.config;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.welnorex.cleanrobot.application.RobotApplication;

final class ConfigExitListener implements android.view.View.OnClickListener {

    final ActivityConfigingAP3 activity;
    final boolean toDeviceType;

    ConfigExitListener(ActivityConfigingAP3 activity, boolean toDeviceType) {
        this.activity = activity;
        this.toDeviceType = toDeviceType;
    }

    public final void onClick(View view) {

        if (activity.myDialog != null) {
            activity.myDialog.dismiss();
            activity.myDialog = null;
        }
        // When toDeviceType is false, every tracked model-selection, configuring, Wi-Fi and GIF
        // guide screen is finished and model selection is opened with FLAG_ACTIVITY_SINGLE_TOP;
        // when true, the system Wi-Fi settings open and this screen stays.
        if(!toDeviceType){

	        for (Activity activity1 : RobotApplication.getInstance().activityList) {
	            // Activities of any other type are skipped and kept open.
	            if (!(activity1 instanceof ActivityDeviceType) && !(activity1 instanceof ActivityConfigingAP3) && !(activity1 instanceof ActifityConfigWifi)&& !(activity1 instanceof ActivityConfigGifGuide)) {
	                continue;
	            }
	            activity1.finish();
	        }


	        Intent intent1 = new Intent(activity, ActivityDeviceType.class);
	        intent1.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
	        activity.startActivity(intent1);

	        activity.finish();
		}else{
			activity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		}
    }
}
