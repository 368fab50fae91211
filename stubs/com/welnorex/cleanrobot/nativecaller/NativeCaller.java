// Stand-in for the app's native network library (JNI face) and for the cloud and robot behind it.
package com.welnorex.cleanrobot.nativecaller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.welnorex.cleanrobot.BridgeService;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

/**
 * Plain Java stand-in: the native library, the cloud service and the robot cannot be had, so this
 * class plays all three from in-memory state. As the library does, it answers by posting
 * BridgeService.MessageJniCallback(cmd, 0, json, null, 0) to the main looper, json being
 * {"result":N,"errstr":"...","info":{...}}. The AP-mode answer goes through
 * BridgeService.ApModeCallback(0, serial), posted the same way.
 */
public final class NativeCaller {
    private static final String TAG = "Robot/NativeCaller";

    private static final int OK = 0;
    private static final int WRONG_PASSWORD = 10002;
    private static final int USER_EXISTS = 10004;
    private static final int NO_SUCH_USER = 10008;
    private static final int WRONG_CODE = 10011;
    private static final int NO_CODE = 10012;
    private static final int BAD_REQUEST = 13002;

    private static final String VERSION = "1.0.0";
    private static final String CTRL_VERSION = "1.0";
    private static final int DEVICE_TYPE = 1;

    /**
     * DeviceParamsSetting param -> robot setting. 7 is what the config screen sends to turn the
     * history map on.
     */
    private static final Map<Integer, String> PARAM_KEYS =
            Collections.singletonMap(7, "historymap_enable");

    private static final Random RANDOM = new Random();
    private static final Map<String, Account> accounts = new HashMap<>();
    /** Account -> verification code sent and not yet used. */
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<String, Robot> robotsBySerial = new HashMap<>();
    private static final Map<Integer, Robot> robotsById = new HashMap<>();
    /** User id -> id of that user's default robot. */
    private static final Map<Integer, Integer> defaultRobot = new HashMap<>();
    private static int nextUid = 1;
    private static int nextDeviceId = 1;
    private static boolean networkUp;
    /** Last type given to SetNetStatus; -1 means no network. */
    private static int netType;
    private static int userId;
    private static int selectedId;
    private static boolean apModePending;
    private static Handler mainHandler;

    private NativeCaller() {
    }

    /**
     * Kept for the library's signature; the stand-in calls BridgeService's static callbacks
     * directly.
     */
    public static void SetCallbackContext(Context context) {
        Log.d(TAG, "SetCallbackContext " + context);
    }

    public static synchronized void NetworkInit(String host, int port, String host2, int port2, boolean b,
                                                String cert, String key, String ca) {
        Log.d(TAG, "NetworkInit " + host + ":" + port + ", " + host2 + ":" + port2);
        networkUp = true;
    }

    public static synchronized void NetworkUnInit() {
        networkUp = false;
    }

    public static synchronized void SetNetStatus(int type, String name, String ip) {
        Log.d(TAG, "SetNetStatus " + type + " " + name + " " + ip);
        netType = type;
    }

    public static void SetClientInfo(int productId, String clientInfo) {
        Log.d(TAG, "SetClientInfo " + productId + " " + clientInfo);
    }

    /**
     * The user that UserAddDevice binds robots to; uid 0 means none.
     */
    public static synchronized void SetUserInfo(int uid, String sessionId) {
        userId = uid;
    }

    /**
     * True between NetworkInit and NetworkUnInit while the last SetNetStatus type is not -1.
     */
    public static synchronized boolean NetConnctStatus() {
        return networkUp && netType != -1;
    }

    /**
     * Takes control of a robot: answers 3015. Id 0 only deselects and answers nothing.
     */
    public static synchronized void SelectedDeviceId(int deviceId) {
        if (deviceId == 0) {
            selectedId = 0;
            return;
        }
        if (!robotsById.containsKey(deviceId)) {
            reply(3015, BAD_REQUEST, null);
            return;
        }
        selectedId = deviceId;
        JsonObject info = new JsonObject();
        info.addProperty("deviceID", deviceId);
        reply(3015, OK, info);
    }

    /**
     * The robot in access-point mode joins the home network ssid, then answers
     * ApModeCallback(0, serial) unless ApModeExit came first.
     */
    public static synchronized void ApModeConnect(String ssid, String password, int uid) {
        if (ssid == null || ssid.isEmpty()) {
            Log.w(TAG, "ApModeConnect: no network to join");
            return;
        }
        Log.d(TAG, "ApModeConnect ssid=" + ssid + " uid=" + uid);
        apModePending = true;
        final String serial = newSerial();
        post(() -> join(serial));
    }

    public static synchronized void ApModeExit() {
        apModePending = false;
    }

    /**
     * Binds the robot to the current user: answers 2013.
     */
    public static synchronized void UserAddDevice(String serial) {
        Robot robot = robotsBySerial.get(serial);
        if (robot == null) {
            reply(2013, BAD_REQUEST, null);
            return;
        }
        robot.owner = userId;
        // The first robot a user binds becomes the default one.
        if (!defaultRobot.containsKey(userId)) {
            defaultRobot.put(userId, robot.id);
        }
        JsonObject info = new JsonObject();
        info.addProperty("deviceID", robot.id);
        info.addProperty("alias", robot.alias);
        info.addProperty("version", VERSION);
        info.addProperty("deviceType", DEVICE_TYPE);
        info.addProperty("default", defaultRobot.get(userId) == robot.id ? 1 : 0);
        info.addProperty("ctrlversion", CTRL_VERSION);
        reply(2013, OK, info);
    }

    /**
     * Changes a setting of the selected robot. Unknown params are only logged. No answer.
     */
    public static synchronized void DeviceParamsSetting(int param, int value) {
        String key = PARAM_KEYS.get(param);
        Robot robot = robotsById.get(selectedId);
        if (key == null || robot == null) {
            Log.w(TAG, "DeviceParamsSetting ignored: param " + param + ", selected device " + selectedId);
            return;
        }
        robot.settings.put(key, value);
    }

    /**
     * The request hub's entry: answers on the same cmd. Unknown commands and too few or
     * malformed parameters answer 13002.
     */
    public static synchronized void SendRequest(int cmd, String[] params) {
        String[] p = params == null ? new String[0] : params;
        JsonObject info = new JsonObject();
        int result;
        switch (cmd) {
            case 2001:
                result = login(p, info);
                break;
            case 2002:
                result = register(p, info);
                break;
            case 2003:
                result = sendCode(p);
                break;
            case 2004:
                result = OK;
                break;
            case 2005:
                result = resetPassword(p);
                break;
            case 2024:
                result = setDefault(p);
                break;
            case 3007:
                result = deviceInfo(p, info);
                break;
            case 3018:
                result = savePlan(p, info);
                break;
            case 3022:
                result = settings(p, info);
                break;
            default:
                result = BAD_REQUEST;
                break;
        }
        reply(cmd, result, result == OK ? info : null);
    }

    /** 2001 [account, password, "true", key]. */
    private static int login(String[] p, JsonObject info) {
        if (p.length < 4) return BAD_REQUEST;
        Account account = accounts.get(p[0]);
        if (account == null) return NO_SUCH_USER;
        if (!account.password.equals(p[1])) return WRONG_PASSWORD;
        info.addProperty("uid", account.uid);
        String sessionId = String.format(Locale.ROOT, "%016x%016x", RANDOM.nextLong(), RANDOM.nextLong());
        info.addProperty("sessionId", sessionId);
        info.addProperty("account", p[0]);
        return OK;
    }

    /** 2002 [account, code, password, key]. */
    private static int register(String[] p, JsonObject info) {
        if (p.length < 4) return BAD_REQUEST;
        if (accounts.containsKey(p[0])) return USER_EXISTS;
        int check = useCode(p[0], p[1]);
        if (check != OK) return check;
        Account account = new Account(p[2], nextUid++);
        accounts.put(p[0], account);
        info.addProperty("uid", account.uid);
        return OK;
    }

    /** 2003 [account, type, appKey, (lang)]. Types 5 and 6 are reset-password codes. */
    private static int sendCode(String[] p) {
        if (p.length < 3) return BAD_REQUEST;
        boolean reset = "5".equals(p[1]) || "6".equals(p[1]);
        if (reset && !accounts.containsKey(p[0])) return NO_SUCH_USER;
        String code = String.valueOf(100000 + RANDOM.nextInt(900000));
        codes.put(p[0], code);
        // Stands for the SMS or mail that would reach the user.
        Log.i(TAG, "verification code for " + p[0] + ": " + code);
        return OK;
    }

    /** 2005 [account, code, password, key]. */
    private static int resetPassword(String[] p) {
        if (p.length < 4) return BAD_REQUEST;
        Account account = accounts.get(p[0]);
        if (account == null) return NO_SUCH_USER;
        int check = useCode(p[0], p[1]);
        if (check != OK) return check;
        account.password = p[2];
        return OK;
    }

    /** Checks the code sent to account and uses it up when it matches. */
    private static int useCode(String account, String code) {
        String sent = codes.get(account);
        if (sent == null) return NO_CODE;
        if (!sent.equals(code)) return WRONG_CODE;
        codes.remove(account);
        return OK;
    }

    /** 2024 [devId]: makes it the current user's default robot. */
    private static int setDefault(String[] p) {
        Robot robot = p.length < 1 ? null : robot(p[0]);
        if (robot == null) return BAD_REQUEST;
        defaultRobot.put(userId, robot.id);
        return OK;
    }

    /** 3007 [serial]: the id of a robot that has joined. */
    private static int deviceInfo(String[] p, JsonObject info) {
        Robot robot = p.length < 1 ? null : robotsBySerial.get(p[0]);
        if (robot == null) return BAD_REQUEST;
        info.addProperty("deviceID", robot.id);
        return OK;
    }

    /** 3018 [devId, orderid, enabled, repeat, day_time, weekday]. */
    private static int savePlan(String[] p, JsonObject info) {
        Robot robot = p.length < 6 ? null : robot(p[0]);
        if (robot == null) return BAD_REQUEST;
        int orderId;
        try {
            orderId = Integer.parseInt(p[1]);
        } catch (NumberFormatException e) {
            return BAD_REQUEST;
        }
        robot.plans.put(orderId, Arrays.copyOfRange(p, 2, 6));
        info.addProperty("orderid", orderId);
        return OK;
    }

    /** 3022 [devId]: the robot's settings as devinfo[0]. */
    private static int settings(String[] p, JsonObject info) {
        Robot robot = p.length < 1 ? null : robot(p[0]);
        if (robot == null) return BAD_REQUEST;
        JsonObject entry = new JsonObject();
        for (Map.Entry<String, Object> setting : robot.settings.entrySet()) {
            if (setting.getValue() instanceof Integer) {
                entry.addProperty(setting.getKey(), (Integer) setting.getValue());
            } else {
                entry.addProperty(setting.getKey(), (String) setting.getValue());
            }
        }
        JsonArray list = new JsonArray();
        list.add(entry);
        info.add("devinfo", list);
        return OK;
    }

    /** The robot with the given decimal id, or null. */
    private static Robot robot(String id) {
        try {
            return robotsById.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String newSerial() {
        String serial;
        do {
            serial = String.format(Locale.ROOT, "LG%08X", RANDOM.nextInt());
        } while (robotsBySerial.containsKey(serial));
        return serial;
    }

    /**
     * Runs on the main looper: the robot is on the home network and gets its device id, unless AP
     * mode was left meanwhile.
     */
    private static void join(String serial) {
        synchronized (NativeCaller.class) {
            if (!apModePending) {
                Log.d(TAG, "AP mode left before " + serial + " joined");
                return;
            }
            apModePending = false;
            Robot robot = new Robot(serial, nextDeviceId++);
            robotsBySerial.put(serial, robot);
            robotsById.put(robot.id, robot);
        }
        BridgeService.ApModeCallback(0, serial);
    }

    private static void reply(final int cmd, int result, JsonObject info) {
        JsonObject root = new JsonObject();
        root.addProperty("result", result);
        root.addProperty("errstr", errstr(result));
        root.add("info", info != null ? info : new JsonObject());
        final String json = root.toString();
        post(() -> BridgeService.MessageJniCallback(cmd, 0, json, null, 0));
    }

    private static String errstr(int result) {
        switch (result) {
            case OK:
                return "success";
            case WRONG_PASSWORD:
                return "wrong password";
            case USER_EXISTS:
                return "user already exists";
            case NO_SUCH_USER:
                return "user does not exist";
            case WRONG_CODE:
                return "wrong verification code";
            case NO_CODE:
                return "no verification code sent";
            default:
                return "invalid request";
        }
    }

    private static synchronized void post(Runnable task) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(task);
    }

    private static final class Account {
        String password;
        final int uid;

        Account(String password, int uid) {
            this.password = password;
            this.uid = uid;
        }
    }

    private static final class Robot {
        final String serial;
        final int id;
        final String alias;
        /** Uid of the user it is bound to; 0 until UserAddDevice. */
        int owner;
        final Map<String, Object> settings = new LinkedHashMap<>();
        /** Order id -> [enabled, repeat, day_time, weekday]. */
        final Map<Integer, String[]> plans = new HashMap<>();

        Robot(String serial, int id) {
            this.serial = serial;
            this.id = id;
            this.alias = "Robot-" + serial.substring(serial.length() - 4);
            settings.put("voiceMode", 1);
            settings.put("volume", 5);
            settings.put("ecoMode", 0);
            settings.put("repeatClean", 0);
            settings.put("newVersion", 0);
            settings.put("brokenEnable", 1);
            settings.put("historymap_enable", 0);
            settings.put("is_open", 1);
            settings.put("forceupgrade", 0);
            settings.put("packageSize", "0");
            settings.put("otaPackageVersion", VERSION);
            settings.put("systemVersion", VERSION);
            settings.put("remoteUrl", "");
        }
    }
}
