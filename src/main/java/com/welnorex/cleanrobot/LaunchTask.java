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

/**
 * Timer task that opens the first screen: the device list when a stored user exists, otherwise the
 * welcome screen.
 */
final class LaunchTask extends TimerTask {
    final BridgeService service;

    LaunchTask(BridgeService bridgeservice) {
        super();
        service = bridgeservice;
    }

    @Override
    public final void run() {
        String s = PreferenceUtils.getString(service, "user_info", "user");
        // The stored and installed version codes are only logged; neither one affects which screen
        // opens.
        int i = PreferenceUtils.getInt(service, "appConfigue", "versionCode", 0);
        int j = AppInfo.getVersionCode(service);
        Log.d(BridgeService.TAG, (new StringBuilder("ActivityGuide;; info.versionCode  ")).append(i).append(",versionCode ").append(j).toString());
        // TextUtils.isEmpty treats both null and an empty string as no stored user.
        if (!TextUtils.isEmpty(s)) {
            // a stored user exists: log in automatically and open the device list
            UserStore.User user = new Gson().fromJson(s, UserStore.User.class);
            Log.e(BridgeService.TAG, (new StringBuilder("\u81EA\u52A8\u767B\u5F55 user = ")).append(user).toString());
            UserStore.getInstance().changeUser(user);
            Intent intent1 = new Intent(service, ActivityDeviceList.class);
            // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, which Android requires when
            // startActivity is called from a non-Activity context.
            intent1.setFlags(0x10000000);
            service.startActivity(intent1);
            // Both branches cancel the add-device timer and clear the field once the first screen
            // is started.
            if (service.timerAddDevice != null) {
                service.timerAddDevice.cancel();
                service.timerAddDevice = null;
            }
        } else {
            Intent intent = new Intent(service, ActivityWelcome.class);
            intent.setFlags(0x10000000);
            service.startActivity(intent);
            if (service.timerAddDevice != null) {
                service.timerAddDevice.cancel();
                service.timerAddDevice = null;
            }
        }
    }
}
