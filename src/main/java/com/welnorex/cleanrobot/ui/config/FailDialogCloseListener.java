package com.welnorex.cleanrobot.ui.config;

import android.view.View;

/**
 * Failure dialog close button. dialogFail must be non-null before this runs.
 */
final class FailDialogCloseListener implements android.view.View.OnClickListener {

    FailDialogCloseListener(ActivityConfigingAP3 activityconfigingap3) {
        activity = activityconfigingap3;
    }

    final ActivityConfigingAP3 activity;

    public final void onClick(View view) {
        activity.dialogFail.dismiss();
        activity.finish();
    }
}
