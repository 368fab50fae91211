/*
 * Runnable posted for command 2004 that either completes the logout or reports its failure, based
 * on the result of the reply it was built with.
 */
package com.welnorex.cleanrobot;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.application.RobotApplication;
import com.welnorex.cleanrobot.bean.Response;
import com.welnorex.cleanrobot.utils.PreferenceUtils;
import com.welnorex.cleanrobot.utils.ToastManager;
import com.welnorex.cleanrobot.nativecaller.NativeCaller;
import com.welnorex.cleanrobot.ui.welcome.ActivityWelcome;


final class LogoutTask
        implements Runnable {
    final BaseActivity activity;
    final Response rsp;

    LogoutTask(BaseActivity activity) {
        this.activity = activity;
        this.rsp = activity.rsp;
    }

    @Override
    public final void run() {
        // rsp is non-null here because NetJsonMessage posts this task only after a successful
        // parse. Result 0 clears the stored user and native session, starts Welcome and finishes
        // every registered activity that is not a Welcome instance, this.activity included; any
        // other result only shows the failure toast.
        if (this.rsp.getResult() == 0) {
            PreferenceUtils.putString(this.activity, "user_info", "user", "");
            NativeCaller.SetUserInfo(0, "");
            Intent intent = new Intent(this.activity, ActivityWelcome.class);
            this.activity.startActivity(intent);
            for (Activity activity : RobotApplication.getInstance().activityList) {
                if (!(activity instanceof ActivityWelcome)) {
                    Log.i(this.activity.TAG, "_device_list;;;    ;;清楚掉的activity " + activity.getClass().getSimpleName());
                    activity.finish();
                }
            }
        } else {
            ToastManager.getInstance().show(activity.getResources().getString(R.string.user_logout_failed));
        }
    }
}
