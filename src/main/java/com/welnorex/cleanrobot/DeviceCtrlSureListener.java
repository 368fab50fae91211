/*
 * Click handler bound to one BaseActivity: it dismisses that activity's package-visible
 * deviceCtrlDialog and then starts the device list from the same activity. The dialog must already
 * exist when the click arrives.
 */
package com.welnorex.cleanrobot;

import android.content.Intent;
import android.view.View;

import com.welnorex.cleanrobot.ui.device_list.ActivityDeviceList;

/**
 * Closes the device-taken dialog and returns to the device list.
 */
final class DeviceCtrlSureListener implements View.OnClickListener {
    final BaseActivity activity;

    DeviceCtrlSureListener(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    @Override
    public final void onClick(View paramView) {
        this.activity.deviceCtrlDialog.dismiss();
        this.activity.startActivity(new Intent(this.activity, ActivityDeviceList.class));
    }
}
