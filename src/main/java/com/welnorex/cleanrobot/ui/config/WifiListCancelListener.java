/*
 * Cancel button of the Wi-Fi picker: it empties ssidList, closes the picker and finishes
 * ActivityConfigingAP3.
 */
package com.welnorex.cleanrobot.ui.config;

import android.view.View;

final class WifiListCancelListener implements android.view.View.OnClickListener {

    final ActivityConfigingAP3 activity;

    WifiListCancelListener(ActivityConfigingAP3 activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.ssidList.clear();
        activity.dialogWifiList.dismiss();
        activity.finish();
    }
}
