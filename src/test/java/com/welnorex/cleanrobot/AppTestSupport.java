package com.welnorex.cleanrobot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welnorex.cleanrobot.application.RobotApplication;
import com.welnorex.cleanrobot.bean.Device;
import com.welnorex.cleanrobot.nativecaller.NativeCaller;
import com.welnorex.cleanrobot.ui.welcome.ActivityWelcome;
import com.welnorex.cleanrobot.utils.AppCache;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shared steps of the app's tests: a clean start, waiting on the main looper, and the accounts
 * and robots that the stand-in for the cloud holds.
 */
public final class AppTestSupport {
    private static int accountSeq = 100;

    private AppTestSupport() {
    }

    /** The state that survives between tests in one JVM is put back as after a fresh start. */
    public static void reset() {
        BridgeService.setMessageCallbackInterface(null);
        BridgeService.setApConfigCallbackInterface(null);
        BridgeService.devices.clear();
        RobotApplication.launchState = 1;
        AppCache.clear();
        AppCache.configTimes = 0;
        ActivityWelcome.FLAG_SURE = false;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Creates BridgeService as Android would: the native layer is initialised and online. */
    public static BridgeService startBridge() {
        return Robolectric.buildService(BridgeService.class).create().get();
    }

    public static void idleUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String newPhone() {
        return "1380000" + String.format("%04d", accountSeq++);
    }

    /** The last code that the stand-in sent to the account, as the user reads it in an SMS. */
    public static String lastCode(String account) {
        String code = null;
        Pattern p = Pattern.compile("verification code for " + Pattern.quote(account) + ": (\\d+)");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            Matcher m = p.matcher(item.msg);
            if (m.find()) code = m.group(1);
        }
        return code;
    }

    /** Registers an account with the stand-in cloud, as the register screen does. */
    public static void registerAccount(String account, String password) {
        NativeCaller.SendRequest(2003, new String[]{account, "1", "key"});
        idle();
        NativeCaller.SendRequest(2002, new String[]{account, lastCode(account), password, "key"});
        idle();
    }

    /** The stand-in cloud's reply to a login (2001). */
    public static JsonObject cloudLogin(String account, String password) {
        final JsonObject[] reply = new JsonObject[1];
        BridgeService.setMessageCallbackInterface(
                (cmd, type, json, b, len) -> reply[0] = JsonParser.parseString(json).getAsJsonObject());
        NativeCaller.SendRequest(2001, new String[]{account, password, "true", "key"});
        idle();
        BridgeService.setMessageCallbackInterface(null);
        return reply[0];
    }

    /** A robot that joined the home network and was bound through the stand-in; its device id. */
    public static Device bindRobot() {
        final String[] serial = new String[1];
        final Device device = new Device();
        BridgeService.setApConfigCallbackInterface((type, data) -> serial[0] = data);
        NativeCaller.ApModeConnect("HomeNet", "secret12", AppCache.uid);
        idle();
        BridgeService.setMessageCallbackInterface((cmd, msgType, json, bytes, len) -> {
            if (cmd == 2013) {
                com.google.gson.JsonObject info = new com.google.gson.Gson().fromJson(json, com.google.gson.JsonObject.class).get("info").getAsJsonObject();
                device.setDevid(info.get("deviceID").getAsInt());
                device.setAlias(info.get("alias").getAsString());
                device.setDeviceType(info.get("deviceType").getAsInt());
            }
        });
        NativeCaller.UserAddDevice(serial[0]);
        idle();
        device.setDevsn(serial[0]);
        BridgeService.setMessageCallbackInterface(null);
        BridgeService.setApConfigCallbackInterface(null);
        return device;
    }

    /** The next screen that the app asked Android to open. */
    public static Intent nextStarted() {
        return shadowOf(app()).getNextStartedActivity();
    }

    /** The next screen that the app asked Android to open, checked to be of that class. */
    public static Intent assertNextScreen(Class<?> screen) {
        Intent next = nextStarted();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /** The tip that a screen shows in its error layout, "" for none. */
    public static String tip(Activity screen, int layoutId) {
        ViewGroup layout = screen.findViewById(layoutId);
        return layout.getChildCount() == 0 ? "" : ((TextView) layout.getChildAt(0)).getText().toString();
    }

    /** Each text that the screen shows, in layout order. */
    public static String texts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence t = tv.getText().length() > 0 ? tv.getText() : tv.getHint();
            if (t != null && t.length() > 0) out.append("  ").append(t).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
