/*
 * Started service that keeps a partial wake lock for its lifetime, registers itself as the native
 * callback context, initializes the native network layer with server endpoints and certificate
 * file names, and passes it the current network status and client info. onStartCommand schedules a
 * LaunchTask one second later on a Timer it creates once. The static MessageJniCallback and
 * ApModeCallback forward each call to the listener last registered in a static field and drop it
 * when none is set. onDestroy cancels the timer, releases the wake lock, detaches the message
 * listener, uninitializes the native network and kills the process.
 */
package com.welnorex.cleanrobot;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Process;
import android.support.annotation.Nullable;
import android.util.Log;

import com.welnorex.cleanrobot.application.RobotApplication;
import com.welnorex.cleanrobot.utils.AppCache;
import com.welnorex.cleanrobot.utils.AppConfig;
import com.welnorex.cleanrobot.utils.NetworkStatus;
import com.welnorex.cleanrobot.nativecaller.NativeCaller;

import java.util.ArrayList;
import java.util.Timer;

public class BridgeService extends Service {
    private static ApConfigListener apConfigPtr;

    private static NetMessageListener messagePtr;
    final static String TAG = "Robot/" + BridgeService.class.getSimpleName();
    public static ArrayList devices = new ArrayList();
    private NetworkStatus mNetworkUtil;

    int versionCode;
    Timer launchTimer = null;
    private PowerManager.WakeLock wakeLock = null;

    public BridgeService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so clients cannot bind; the service only runs when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, BridgeService.class.getName());
        wakeLock.acquire();

        mNetworkUtil = new NetworkStatus(this);

        NativeCaller.SetCallbackContext(BridgeService.this);

        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        int memClass = manager.getLargeMemoryClass(); // 获取最大内存class
        Log.d(TAG, "ActivityCollector onCreate invoke Initial   " + memClass);

        NativeCaller.NetworkInit("api.cloud.example", 4020, "api.cloud.example", 4030, false,
                "app_cert.pem", "app_key.pem", "ca_cert.pem");

        Log.d(TAG, "startChectLoginStatu: currentType = " + mNetworkUtil.getNetworkType());
        // A second NetworkStatus supplies the network name and the IP text, while mNetworkUtil
        // supplies the type.
        final NetworkStatus networkStatus = new NetworkStatus(this);
        NativeCaller.SetNetStatus(mNetworkUtil.getNetworkType(), networkStatus.getNetName(), NetworkStatus.intToIp(networkStatus.getStatusCode()));
        Log.d(TAG, "run:   ----------------   " + networkStatus.getNetName() + "   ,  " + NetworkStatus.intToIp(networkStatus.getStatusCode()));
        Log.e(TAG, "onCreate: ***********************  +++ " + AppCache.clientInfo);
        // productId must parse as an int; otherwise Integer.parseInt throws NumberFormatException
        // inside onCreate.
        NativeCaller.SetClientInfo(Integer.parseInt(AppConfig.productId), AppCache.clientInfo);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.e(TAG, "ActivityCollector onStartCommand startChectNetThread 111 ActivityCollector = " + RobotApplication.getInstance().activityList.toString());
        startChectNetThread();
        // START_NOT_STICKY: after the system kills the service it is not recreated until a new
        // start arrives.
        return Service.START_NOT_STICKY;
    }

    /*************************
     * 启动 实时检测 网络状态 定时器
     *************************/
    private void startChectNetThread() {
        Log.e(TAG, "startChectNetThread 333");
        if (this.launchTimer == null)
            this.launchTimer = new Timer();
        // Each start command schedules one more LaunchTask on the same timer.
        this.launchTimer.schedule(new LaunchTask(this), 1000L);
    }

    @Override
    public void onDestroy() {
        if (this.launchTimer != null) {
            this.launchTimer.cancel();
            this.launchTimer = null;
        }
        if (this.wakeLock != null) {
            this.wakeLock.release();
            this.wakeLock = null;
        }
        // The listener is cleared before NetworkUnInit, so MessageJniCallback drops any message
        // arriving during teardown.
        setMessageCallbackInterface(null);
        NativeCaller.NetworkUnInit();
        super.onDestroy();
        // Ends the whole app process, not only this service.
        Process.killProcess(Process.myPid());
        Log.e(TAG, "BridgeService  Connect__ onDestroy--");
    }

    public static void setMessageCallbackInterface(NetMessageListener ptr) {
        messagePtr = ptr;
    }

    public static void MessageJniCallback(int rs_cmd, int msg_type, String data_json, byte[] data_byte, int data_length) {
        if (messagePtr != null) {
            messagePtr.NetMessage(rs_cmd, msg_type, data_json, data_byte, data_length);
        }
    }

    public static void setApConfigCallbackInterface(ApConfigListener ptr) {
        apConfigPtr = ptr;
    }

    public static void ApModeCallback(int type, String data_json) {
        if (apConfigPtr != null)
            apConfigPtr.ApConfigMessage(type, data_json);
    }
}
