package com.welnorex.cleanrobot.utils;

/**
 * The session in memory: the logged-in user and the selected device.
 */
public class AppCache {
    public static int uid;
    public static String sessionId = "";
    /** The selected device's id, which ctrlDevice asks control for. */
    public static int did;
    /** The device being bound or sent to, which binding sets. */
    public static int devId;
    public static String alias = "";
    public static String devSn = "";
    public static String version = "";
    public static String ctrlVersion = "";
    public static int deviceType;
    /** The model chosen on the device type screen (3 is the CRL 200A). */
    public static int robotModel;
    /** How many times the Wi-Fi settings were sent to a robot since the last success. */
    public static int configTimes;
    public static boolean hasControl;
    public static boolean isConnected;
    /** Describes this phone and app to the native layer; set when the app starts. */
    public static String clientInfo = "";

    /**
     * Forgets the user and the selected device.
     */
    public static void clear() {
        uid = 0;
        sessionId = "";
        did = 0;
        devId = 0;
        alias = "";
        devSn = "";
        hasControl = false;
        isConnected = false;
    }
}
