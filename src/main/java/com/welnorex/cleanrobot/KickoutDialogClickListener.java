/*
 * Click handler for the kickout dialog's only button: it clears the native session and the
 * "user_info" preferences, opens Welcome, then dismisses the dialog.
 */
package com.welnorex.cleanrobot;

import android.content.Intent;
import android.view.View;

import com.welnorex.cleanrobot.utils.PreferenceUtils;
import com.welnorex.cleanrobot.nativecaller.NativeCaller;
import com.welnorex.cleanrobot.ui.welcome.ActivityWelcome;

final class KickoutDialogClickListener
        implements View.OnClickListener {
    final BaseActivity activity;

    KickoutDialogClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NativeCaller.SetUserInfo(0, "");
        PreferenceUtils.clear(this.activity, "user_info");
        Intent intent = new Intent(this.activity, ActivityWelcome.class);
        this.activity.startActivity(intent);
        // Nulling the field makes showUserKickoutDialog build a fresh dialog next time; the
        // activity itself is not finished.
        if (this.activity.userKickoutDialog != null) {
            this.activity.userKickoutDialog.dismiss();
            this.activity.userKickoutDialog = null;
        }
    }
}
