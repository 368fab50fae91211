/*
 * Opens the system location settings from ActifityConfigWifi and dismisses its prompt dialog.
 */
package com.welnorex.cleanrobot.ui.config;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

final class GpsSettingsListener implements android.view.View.OnClickListener {

    final ActifityConfigWifi wifiActivity;

    GpsSettingsListener(ActifityConfigWifi wifiActivity) {
        this.wifiActivity = wifiActivity;
    }

    public final void onClick(View view) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

        // Started for a result with GPS_REQUEST_CODE, so ActifityConfigWifi's onActivityResult
        // receives that code when the user comes back from the settings.
        wifiActivity.startActivityForResult(intent, wifiActivity.GPS_REQUEST_CODE);

        if (wifiActivity.myDialog != null) {
            wifiActivity.myDialog.dismiss();
            wifiActivity.myDialog = null;
        }
    }
}
