/*
 * Keeps one history row's date, area and time views, with their description labels, for reuse.
 */
package com.welnorex.cleanrobot.adapter;

import android.widget.TextView;

final class HistoryViewHolder {
    final HistoryAdapter adapter;
    TextView area;
    TextView areaDesc;
    TextView date;
    TextView dateDesc;
    TextView time;
    TextView timeDesc;
    HistoryViewHolder(HistoryAdapter adapter) {
        this.adapter = adapter;
    }
}
