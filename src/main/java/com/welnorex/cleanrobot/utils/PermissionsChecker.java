package com.welnorex.cleanrobot.utils;

import android.content.Context;

/**
 * Holds the context whose permissions a screen checks.
 */
public class PermissionsChecker {
    public final Context context;

    public PermissionsChecker(Context context) {
        this.context = context.getApplicationContext();
    }
}
