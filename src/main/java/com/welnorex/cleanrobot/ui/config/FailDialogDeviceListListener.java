/*
 * Closes the failure dialog of ActivityConfigingAP3, opens the device list and finishes the
 * configuring screen so back does not return to it.
 */
package com.welnorex.cleanrobot.ui.config;

import android.content.Intent;
import android.view.View;

import com.welnorex.cleanrobot.ui.device_list.ActivityDeviceList;

final class FailDialogDeviceListListener implements android.view.View.OnClickListener {

    final ActivityConfigingAP3 activity;

    FailDialogDeviceListListener(ActivityConfigingAP3 activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.dialogFail.dismiss();
        Intent intent = new Intent(activity, ActivityDeviceList.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
