package com.welnorex.cleanrobot.nativecaller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.application.RobotApplication;
import com.welnorex.cleanrobot.utils.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's door to the native layer: it builds request parameters, sends requests, and runs the
 * screens' posted tasks on the UI thread through its handler.
 */
public class NativeCallHub {
    private static final String TAG = "Robot/NativeCallHub";
    private static final int CMD_TIMEOUT = 12;
    private static final int CMD_NOT_TIMEOUT = 13;
    private static final long TIMEOUT_MS = 15000L;
    private static NativeCallHub instance;

    /**
     * On the main looper. A sent request arms CMD_TIMEOUT; any reply sends CMD_NOT_TIMEOUT, which
     * disarms it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CMD_NOT_TIMEOUT) {
                removeMessages(CMD_TIMEOUT);
            } else if (msg.what == CMD_TIMEOUT) {
                Log.w(TAG, "request timed out");
                ToastManager.getInstance().show(RobotApplication.getInstance().getString(R.string.please_check_net));
            }
        }
    };

    public static synchronized NativeCallHub getInstance() {
        if (instance == null) {
            instance = new NativeCallHub();
        }
        return instance;
    }

    /**
     * An empty parameter list for sendRequest.
     */
    public ArrayList<String> createParamList() {
        return new ArrayList<>();
    }

    /**
     * Hands one request to the native layer; its reply comes back through BridgeService.
     */
    public void sendRequest(Context context, int cmd, List params) {
        Log.d(TAG, "sendRequest " + cmd + " " + params);
        handler.removeMessages(CMD_TIMEOUT);
        handler.sendEmptyMessageDelayed(CMD_TIMEOUT, TIMEOUT_MS);
        NativeCaller.SendRequest(cmd, (String[]) params.toArray(new String[0]));
    }
}
