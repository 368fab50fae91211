/*
 * Key listener for a dialog in ActivityConfigingAP3 that shows a toast when the back key is
 * pressed while configuration runs.
 */
package com.welnorex.cleanrobot.ui.config;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.utils.ToastManager;

final class BackKeyListener implements android.content.DialogInterface.OnKeyListener {

    final ActivityConfigingAP3 activity;

    BackKeyListener(ActivityConfigingAP3 activity) {
        this.activity = activity;
    }

    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ToastManager.getInstance().show(activity.getString(R.string.net_setting_no_quit));
        }
        // Returning false leaves the key unconsumed, so the dialog still applies its own back
        // handling after the toast.
        return false;
    }
}
