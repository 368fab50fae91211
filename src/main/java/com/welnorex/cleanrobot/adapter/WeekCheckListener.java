/*
 * Keeps the seven-bit week mask of a WeekSelectAdapter in step with one day's checkbox. Each row
 * gets a listener bound to its position, and every check or uncheck sets or clears that position's
 * bit in the adapter's checkedMask.
 */
package com.welnorex.cleanrobot.adapter;

import android.util.Log;
import android.widget.CompoundButton;

final class WeekCheckListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    final WeekSelectAdapter adapter;
    /**
     * Row index 0 to 6, which is also the bit index; other values leave the mask unchanged.
     */
    final int position;

    WeekCheckListener(WeekSelectAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    // sets or clears the day's bit in the seven-bit week mask
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            Log.d(WeekSelectAdapter.TAG, "position = " + position + " checkedNum = " + adapter.checkedMask);
            // Position p ORs in 2 to the power p; for example, mask 1 with position 3 checked
            // becomes 1 | 8 = 9.
            switch (position) {
            case 0:
                adapter.checkedMask = adapter.checkedMask | 1;
                break;

            case 1:
                adapter.checkedMask = adapter.checkedMask | 2;
                break;

            case 2:
                adapter.checkedMask = adapter.checkedMask | 4;
                break;

            case 3:
                adapter.checkedMask = adapter.checkedMask | 8;
                break;

            case 4:
                adapter.checkedMask = adapter.checkedMask | 16;
                break;

            case 5:
                adapter.checkedMask = adapter.checkedMask | 32;
                break;

            case 6:
                adapter.checkedMask = adapter.checkedMask | 64;
                break;
            }
        } else {
            // Each clear mask is 127 minus the day's bit, so it also drops any bits above 6. For
            // example, mask 9 with position 0 unchecked becomes 9 & 126 = 8.
            switch (position) {
            case 0:
                adapter.checkedMask = adapter.checkedMask & 126;
                break;

            case 1:
                adapter.checkedMask = adapter.checkedMask & 125;
                break;

            case 2:
                adapter.checkedMask = adapter.checkedMask & 123;
                break;

            case 3:
                adapter.checkedMask = adapter.checkedMask & 119;
                break;

            case 4:
                adapter.checkedMask = adapter.checkedMask & 111;
                break;

            case 5:
                adapter.checkedMask = adapter.checkedMask & 95;
                break;

            case 6:
                adapter.checkedMask = adapter.checkedMask & 63;
                break;
            }
        }
        Log.d(WeekSelectAdapter.TAG, "position checkedNum = " + adapter.checkedMask);
    }
}
