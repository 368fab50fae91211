/*
 * Holds one clean-mode row's layout, icon and text views so recycled rows skip view lookups.
 */
package com.welnorex.cleanrobot.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class CleanModeViewHolder {
    final CleanModeAdapter adapter;
    RelativeLayout layout;
    ImageView icon;
    TextView text;

    CleanModeViewHolder(CleanModeAdapter adapter) {
        this.adapter = adapter;
    }
}
