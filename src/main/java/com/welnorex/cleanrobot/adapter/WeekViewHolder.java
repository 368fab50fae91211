/*
 * Keeps a week row's name text and checkbox for the adapter to refill.
 */
package com.welnorex.cleanrobot.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

final class WeekViewHolder {
    final WeekSelectAdapter adapter;
    TextView week;
    CheckBox check;

    WeekViewHolder(WeekSelectAdapter adapter) {
        this.adapter = adapter;
    }
}
