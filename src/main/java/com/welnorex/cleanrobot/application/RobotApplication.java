package com.welnorex.cleanrobot.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import com.welnorex.cleanrobot.utils.AppCache;
import com.welnorex.cleanrobot.utils.AppInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The process-wide application. It keeps the open activities and whether the app was started
 * through the splash screen.
 */
public class RobotApplication extends Application {
    private static RobotApplication instance;
    /**
     * -1 until ActivitySplash marks the app as started; BaseActivity sends any screen created
     * while it is -1 to the splash screen.
     */
    public static int launchState = -1;
    /**
     * Every activity added by BaseActivity.onCreate and the screens themselves, in creation order.
     */
    public List<Activity> activityList = new ArrayList<>();
    /**
     * When set, every resumed screen opens the splash screen again.
     */
    public boolean needSplash = false;

    public static RobotApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppCache.clientInfo = "android " + Build.VERSION.RELEASE + " " + getPackageName() + " " + AppInfo.getVersionCode(this);
    }

    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * Adds an activity once; screens that call this again after BaseActivity.onCreate change
     * nothing.
     */
    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }
}
