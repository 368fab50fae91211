/*
 * Click handler that dismisses ActifityConfigWifi's dialog, if one is open, and then closes that
 * activity.
 */
package com.welnorex.cleanrobot.ui.config;

import android.view.View;

final class CancelWifiConfigListener implements android.view.View.OnClickListener {

    final ActifityConfigWifi wifiActivity;

    CancelWifiConfigListener(ActifityConfigWifi wifiActivity) {
        this.wifiActivity = wifiActivity;
    }

    public final void onClick(View v) {
        if (wifiActivity.myDialog != null) {
            wifiActivity.myDialog.dismiss();
            // Nulling the field tells other code that checks it that no dialog is open.
            wifiActivity.myDialog = null;
        }
        wifiActivity.finish();
    }
}
