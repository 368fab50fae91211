package com.welnorex.cleanrobot.utils;

import android.content.Context;
import android.util.Log;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps one Serializable object in a private file of the given name.
 */
public class CacheUtils {
    private static final String TAG = "Robot/CacheUtils";

    public static void saveObject(Serializable object, Context context, String name) {
        try (ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE))) {
            out.writeObject(object);
        } catch (Exception e) {
            Log.e(TAG, "saveObject " + name, e);
        }
    }

    /**
     * The object saved under name, or null when there is none or it can't be read.
     */
    public static Object readObject(Context context, String name) {
        if (!context.getFileStreamPath(name).exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(context.openFileInput(name))) {
            return in.readObject();
        } catch (Exception e) {
            Log.e(TAG, "readObject " + name, e);
            return null;
        }
    }

    public static void clearCache(Context context, String name) {
        context.deleteFile(name);
    }
}
