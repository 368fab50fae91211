package com.welnorex.cleanrobot.ui.config;

import android.view.View;

/**
 * Search-fail dialog: cancel closes the dialog and the screen.
 */
final class SearchFailCancelListener implements android.view.View.OnClickListener {

    final ActivityConfigingAP3 activity;

    SearchFailCancelListener(ActivityConfigingAP3 activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        activity.dialogFail.dismiss();
        activity.finish();
    }
}
