/*
 * Stores strings and ints in private SharedPreferences files chosen by name, so each name is its
 * own file. Writes use apply, which updates memory at once and saves to disk in the background, so
 * a read right after a put already sees the new value.
 */
package com.welnorex.cleanrobot.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One SharedPreferences file per name.
 */
public class PreferenceUtils {

    private static SharedPreferences preferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String name, String key, String value) {
        preferences(context, name).edit().putString(key, value).apply();
    }

    /**
     * The stored text, or "" for an absent key.
     */
    public static String getString(Context context, String name, String key) {
        return preferences(context, name).getString(key, "");
    }

    public static void putInt(Context context, String name, String key, int value) {
        preferences(context, name).edit().putInt(key, value).apply();
    }

    /**
     * defValue comes back for an absent key; a key stored as a string throws ClassCastException
     * here.
     */
    public static int getInt(Context context, String name, String key, int defValue) {
        return preferences(context, name).getInt(key, defValue);
    }

    /**
     * Empties the whole file.
     */
    public static void clear(Context context, String name) {
        preferences(context, name).edit().clear().apply();
    }
}
