/*
 * Handles a tap in the Wi-Fi picker of ActivityConfigingAP3: it hides the searching label, closes
 * the picker, records the chosen SSID in qr_code4 and asks threadHandler to start configuring.
 */
package com.welnorex.cleanrobot.ui.config;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

final class WifiItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final ActivityConfigingAP3 activity;

    WifiItemClickListener(ActivityConfigingAP3 activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        activity.tv_searching.setVisibility(View.GONE);
        activity.dialogWifiList.dismiss();
        // position indexes ssidList directly, so the picker must list SSIDs in ssidList order.
        activity.qr_code4 = (String) activity.ssidList.get(position);
        // 10: start configuring the chosen access point
        activity.threadHandler.sendEmptyMessage(activity.MESSAGE_TYPE_WIFI_CONFIG_CHOOSE_WIFI_AP);
        Log.i(ActivityConfigingAP3.TAG, "config_  ... 222 send msg MESSAGE_TYPE_WIFI_CONFIG_CHOOSE_WIFI_AP---------------------------------------------------");
    }
}
