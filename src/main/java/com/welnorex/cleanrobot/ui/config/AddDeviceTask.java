package com.welnorex.cleanrobot.ui.config;

import com.welnorex.cleanrobot.nativecaller.NativeCallHub;
import com.welnorex.cleanrobot.nativecaller.NativeCaller;
import com.welnorex.cleanrobot.utils.AppCache;

import java.util.List;
import java.util.TimerTask;

/**
 * While timerbool, every timeAddGet ms: asks the robot's id by its serial (3007) until
 * addDeviceStatus is set, then asks control of it (3015). The 3015 reply clears timerbool.
 */
final class AddDeviceTask extends TimerTask {

    final ActivityConfigingAP3 activity;
    final String serial;

    AddDeviceTask(ActivityConfigingAP3 activity, String serial) {
        this.activity = activity;
        this.serial = serial;
    }

    public final void run() {
        while (activity.timerbool) {
            if (!activity.addDeviceStatus) {
                List params = NativeCallHub.getInstance().createParamList();
                params.add(serial);
                NativeCallHub.getInstance().sendRequest(activity, 3007, params);
            } else {
                NativeCaller.SelectedDeviceId(AppCache.devId);
            }
            try {
                Thread.sleep(activity.timeAddGet);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
