package com.welnorex.cleanrobot.utils;

import android.content.Context;
import android.content.Intent;

/**
 * The stored language choice, and screen helpers for callers that are not activities.
 */
public class LanguageUtils {

    /**
     * The stored choice ("zh" or "en"), or "" when none is stored.
     */
    public static String getLanguage(Context context) {
        return PreferenceUtils.getString(context, "appConfigue", "language");
    }

    /**
     * Opens a screen from any context, so it starts in a new task.
     */
    public static void start(Context context, Class<?> activity) {
        Intent intent = new Intent(context, activity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
