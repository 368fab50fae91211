/*
 * Handles result messages for ActivityConfigingAP3, comparing msg.what against the activity's
 * message constants in a chain of independent checks. Timeout and missing-access-point results
 * clear the activity's FLAG, which ends the polling loops in WifiConfigHandler, quit the search
 * thread and show a failure dialog. Wi-Fi problems show a toast and close the screen, and a found
 * list opens the Wi-Fi picker.
 */
package com.welnorex.cleanrobot.ui.config;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.utils.ToastManager;
import com.welnorex.cleanrobot.nativecaller.NativeCaller;

final class ConfigFailHandler extends Handler {

    final ActivityConfigingAP3 activity;

    ConfigFailHandler(ActivityConfigingAP3 activity) {
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == activity.MESSAGE_TYPE_WIFI_CONFIG_TIMEOUT) {
            // FLAG is cleared first so the scanning and reconnect loops in WifiConfigHandler stop
            // on their next check.
            activity.FLAG = false;
            if (activity.searchAndConnectWifiAPThread != null) {
                activity.searchAndConnectWifiAPThread.quit();
                activity.searchAndConnectWifiAPThread = null;
            }
            // Only the timeout path calls ApModeExit; the missing-access-point path leaves the
            // native side as it is.
            NativeCaller.ApModeExit();
            activity.showDialogConfigFail();
        }
        if (msg.what == activity.MESSAGE_TYPE_WIFI_CONFIG_NO_THIS_WIFI) {
            activity.FLAG = false;
            if (activity.searchAndConnectWifiAPThread != null) {
                activity.searchAndConnectWifiAPThread.quit();
                activity.searchAndConnectWifiAPThread = null;
            }
            activity.showDialogSearchFail();
        }
        if ((msg.what == activity.MESSAGE_TYPE_WIFI_CONFIG_NO_WIFI) || (msg.what == activity.MESSAGE_TYPE_WIFI_CONFIG_HAS_CONNECT_AP_WIFI)) {
            ToastManager.getInstance().show(activity.getString(R.string.open_wifi));
            activity.finish();
        }
        if (msg.what == activity.MESSAGE_TYPE_WIFI_CONFIG_CANNOT_CONNECT_AP) {
            ToastManager.getInstance().show(activity.getString(R.string.disconnect_device_wifi));
            activity.finish();
        }
        if (msg.what == activity.MESSAGE_TYPE_WIFI_CONFIG_SHOW_WIFI_LIST) {
            Log.i(ActivityConfigingAP3.TAG, "config_  ... get msg MESSAGE_TYPE_WIFI_CONFIG_SHOW_WIFI_LIST");
            activity.showDialogWifiList();
        }
    }
}
