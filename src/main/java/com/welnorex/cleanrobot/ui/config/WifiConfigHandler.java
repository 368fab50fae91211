/*
 * Runs the slow steps of ActivityConfigingAP3's access-point setup on the looper it is given and
 * reports outcomes by posting messages to the activity's mhandler. Message 11 scans for the
 * robot's access point and then shows a picker, reports it missing or reports Wi-Fi off. Message
 * 10 arms a 90 s timeout, switches Wi-Fi and opens the socket, and message 5 waits for the earlier
 * network to reconnect. The polling loops sleep on this handler's thread and end when the
 * activity's FLAG is cleared, so other messages sent here wait meanwhile.
 */
package com.welnorex.cleanrobot.ui.config;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.welnorex.cleanrobot.utils.NetworkStatus;

final class WifiConfigHandler extends Handler {

    final ActivityConfigingAP3 activity;

    WifiConfigHandler(ActivityConfigingAP3 activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 5:
                Log.i(ActivityConfigingAP3.TAG, "111 WIFIWORKID = " + activity.wifiUtils.getWifiId() + " FLAG = " + activity.FLAG);
                // Polls every 2 s until current_network is connected again or FLAG is cleared, and
                // keeps polling as long as neither happens.
                while (!activity.wifiUtils.isConnected(activity.current_network) && activity.FLAG) {
                    Log.i(ActivityConfigingAP3.TAG, "reconnect last wifi current_network = " + activity.current_network);
                    try {
                        Thread.sleep(2000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                Log.i(ActivityConfigingAP3.TAG, "222 WIFIWORKID = " + activity.wifiUtils.getWifiId());
                break;

            // the chosen access point: start configuring it
            case 10:
                Log.i(ActivityConfigingAP3.TAG, "config;; MESSAGE_TYPE_WIFI_CONFIG_CHOOSE_WIFI_AP thread = " + Thread.currentThread().getName());
                // The timeout is armed before switching networks: unless removed elsewhere,
                // MESSAGE_TYPE_WIFI_CONFIG_TIMEOUT reaches mhandler 90 000 ms later.
                activity.mhandler.sendEmptyMessageDelayed(activity.MESSAGE_TYPE_WIFI_CONFIG_TIMEOUT, 90000L);
                activity.changeWifi();
                activity.initSocket();
                break;

            // scan for the device's access point
            case 11:
                Log.i(ActivityConfigingAP3.TAG, "config;;  MESSAGE_TYPE_WIFI_CONFIG_START_CONNECT = " + Thread.currentThread().getName());
                if (activity.wifiUtils.wifiManager.isWifiEnabled())  {
                    Log.i(ActivityConfigingAP3.TAG, "config;;  ... start scan 111 thread = " + Thread.currentThread().getName());
                    // If the scan list already contains qr_code4, the handler reports that and
                    // stops here.
                    if (activity.wifiUtils.getSsidList().contains(activity.qr_code4)) {
                        Log.i(ActivityConfigingAP3.TAG, "config_  ...  已经链接了热点");
                        activity.mhandler.sendEmptyMessage(activity.MESSAGE_TYPE_WIFI_CONFIG_HAS_CONNECT_AP_WIFI);
                    } else {
                        // The missing-access-point message is armed 20 s ahead; after the 8 s wait
                        // below, the scan loop has about 12 s before that message is due unless
                        // the SSID is found and the message removed.
                        activity.mhandler.sendEmptyMessageDelayed(activity.MESSAGE_TYPE_WIFI_CONFIG_NO_THIS_WIFI, 20000);
                        try {
                            Thread.sleep(8000L);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // When wifiUtils exists, the current network id is saved for the later
                        // reconnect in case 5; when it is null, a new NetworkStatus is created and
                        // current_network is left unchanged.
                        if (activity.wifiUtils != null)
                            activity.current_network = activity.wifiUtils.getWifiId();
                        else
                            activity.wifiUtils = new NetworkStatus(activity);
                        Log.i(ActivityConfigingAP3.TAG, "config_  ... start scan 222"
                                + "   开始扫描热点  " + activity.current_network + "   FLAG  " + activity.FLAG);
                        activity.wifiUtils.startScan();
                        // Rescans every 2 s until hasSSID reports the target or FLAG is cleared,
                        // such as when a failure result clears it.
                        do {
                            if (activity.hasSSID() || !activity.FLAG) {
                                break;
                            }
                            try {
                                Thread.sleep(2000L);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            activity.wifiUtils.startScan();
                            Log.i(ActivityConfigingAP3.TAG, "config_  ... is hasSSID  = " + activity.qr_code4 + "   FLAG  " + activity.FLAG);
                        } while (true);
                        // Skipped when the loop ended because FLAG was cleared; otherwise the
                        // pending missing-AP message is cancelled, and a non-empty ssidList opens
                        // the picker while an empty one reports the access point as missing at
                        // once.
                        if (activity.FLAG) {
                            if (activity.mhandler.hasMessages(activity.MESSAGE_TYPE_WIFI_CONFIG_NO_THIS_WIFI))
                                activity.mhandler.removeMessages(activity.MESSAGE_TYPE_WIFI_CONFIG_NO_THIS_WIFI);
                            Log.i(ActivityConfigingAP3.TAG, "config_  ... start scan 444");
                            if (activity.mhandler != null) {
                                if (!activity.ssidList.isEmpty()) {
                                    activity.mhandler.sendEmptyMessage(activity.MESSAGE_TYPE_WIFI_CONFIG_SHOW_WIFI_LIST);
                                } else {
                                    activity.mhandler.sendEmptyMessage(activity.MESSAGE_TYPE_WIFI_CONFIG_NO_THIS_WIFI);
                                }
                            }
                        }
                    }
                } else {
                    if (activity.mhandler != null)
                        activity.mhandler.sendEmptyMessage(activity.MESSAGE_TYPE_WIFI_CONFIG_NO_WIFI);
                }
                break;
        }
    }
}
