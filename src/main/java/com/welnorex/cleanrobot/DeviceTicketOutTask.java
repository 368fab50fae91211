package com.welnorex.cleanrobot;

/**
 * Shows the device-taken dialog on the UI thread.
 */
final class DeviceTicketOutTask implements Runnable {
    final BaseActivity activity;

    DeviceTicketOutTask(BaseActivity paramBaseActivity) {
        this.activity = paramBaseActivity;
    }

    @Override
    public final void run() {
        this.activity.showDeviceCtrlDialog();
    }
}
