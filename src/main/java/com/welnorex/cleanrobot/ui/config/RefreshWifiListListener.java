/*
 * Reloads the Wi-Fi list in ActivityConfigingAP3.
 */
package com.welnorex.cleanrobot.ui.config;

import android.view.View;

final class RefreshWifiListListener implements android.view.View.OnClickListener {

    RefreshWifiListListener(ActivityConfigingAP3 activity) {
        this.activity = activity;
    }

    final ActivityConfigingAP3 activity;

    public final void onClick(View v) {
        // The data is rebuilt before the window is resized and the adapter notified, so both work
        // from the new list.
        activity.changeData();
        activity.setWindowSize();
        activity.adapter.notifyDataSetChanged();
    }
}
