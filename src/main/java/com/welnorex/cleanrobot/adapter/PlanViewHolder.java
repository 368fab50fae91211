/*
 * Keeps a plan row's layout, switch icon, time and summary views, shared with PlanSwitchListener
 * to restyle the row.
 */
package com.welnorex.cleanrobot.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class PlanViewHolder {
    final PlanAdapter adapter;
    RelativeLayout layout;
    ImageView icon;
    TextView timeText;
    TextView repeatText;

    PlanViewHolder(PlanAdapter adapter) {
        this.adapter = adapter;
    }
}
