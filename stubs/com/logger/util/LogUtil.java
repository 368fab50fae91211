// Stand-in for the app's third-party logging helper, writing to android.util.Log.
package com.logger.util;

import android.util.Log;

/**
 * Static logging shortcuts over android.util.Log.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
