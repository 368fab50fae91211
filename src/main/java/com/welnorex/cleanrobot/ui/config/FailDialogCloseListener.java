/*
 * Closes the failure dialog of ActivityConfigingAP3 and finishes that activity; dialogFail must be
 * set before this is clicked.
 */
package com.welnorex.cleanrobot.ui.config;

import android.view.View;

final class FailDialogCloseListener implements android.view.View.OnClickListener {

    FailDialogCloseListener(ActivityConfigingAP3 activity) {
        this.activity = activity;
    }

    final ActivityConfigingAP3 activity;

    public final void onClick(View view) {
        activity.dialogFail.dismiss();
        activity.finish();
    }
}
