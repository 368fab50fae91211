/*
 * Picks the first screen when the launch timer fires. run reads the stored user JSON. If it is
 * present, it is parsed with Gson, made the current UserStore user, and the device list is
 * started; otherwise the welcome screen is started. Either way the service's launch timer is
 * cancelled, so the task runs once.
 */
package com.welnorex.cleanrobot;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.welnorex.cleanrobot.bean.UserStore;
import com.welnorex.cleanrobot.ui.device_list.ActivityDeviceList;
import com.welnorex.cleanrobot.ui.welcome.ActivityWelcome;
import com.welnorex.cleanrobot.utils.AppInfo;
import com.welnorex.cleanrobot.utils.PreferenceUtils;

import java.util.TimerTask;

final class LaunchTask extends TimerTask {
    /**
     * Service that supplies the context for preferences and activity starts, and that owns
     * launchTimer.
     */
    final BridgeService service;

    LaunchTask(BridgeService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        String userJson = PreferenceUtils.getString(service, "user_info", "user");
        // The saved and current version codes are only logged here, not compared.
        int savedVersionCode = PreferenceUtils.getInt(service, "appConfigue", "versionCode", 0);
        int versionCode = AppInfo.getVersionCode(service);
        Log.d(BridgeService.TAG, "ActivityGuide;; info.versionCode  " + savedVersionCode + ",versionCode " + versionCode);
        // TextUtils.isEmpty treats both null and an empty string as no stored user.
        if (!TextUtils.isEmpty(userJson)) {
            // a stored user exists: log in automatically and open the device list
            UserStore.User user = new Gson().fromJson(userJson, UserStore.User.class);
            Log.e(BridgeService.TAG, "\u81EA\u52A8\u767B\u5F55 user = " + user);
            // The user is set in UserStore before the device list activity is started.
            UserStore.getInstance().changeUser(user);
            Intent intent1 = new Intent(service, ActivityDeviceList.class);
            // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a
            // non-Activity context.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent1);
            // Both branches cancel the launch timer and clear the field once the first screen
            // is started.
            if (service.launchTimer != null) {
                service.launchTimer.cancel();
                service.launchTimer = null;
            }
        } else {
            Intent intent = new Intent(service, ActivityWelcome.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            service.startActivity(intent);
            if (service.launchTimer != null) {
                service.launchTimer.cancel();
                service.launchTimer = null;
            }
        }
    }
}
