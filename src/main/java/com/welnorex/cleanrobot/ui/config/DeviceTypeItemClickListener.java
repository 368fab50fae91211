package com.welnorex.cleanrobot.ui.config;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.welnorex.cleanrobot.utils.AppCache;

/**
 * A tap on the model grid: position 1, the CRL 200A, is model 3; position 0, the CRL 100S, model 1.
 */
final class DeviceTypeItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final ActivityDeviceType activity;

    DeviceTypeItemClickListener(ActivityDeviceType activity) {
        this.activity = activity;
    }

    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        AppCache.robotModel = position == 1 ? 3 : 1;
        activity.startActivity(new Intent(activity, ActivityConfigGifGuide.class));
    }
}
