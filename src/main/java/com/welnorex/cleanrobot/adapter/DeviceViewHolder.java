/*
 * Keeps one device cell's icon and name views for reuse across binds.
 */
package com.welnorex.cleanrobot.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class DeviceViewHolder {
    final DeviceGridAdapter adapter;
    ImageView icon;
    TextView name;

    DeviceViewHolder(DeviceGridAdapter adapter) {
        this.adapter = adapter;
    }
}
