/*
 * Base for the app's screens. onCreate restores session values into AppCache, registers the
 * activity with the application and calls the subclass hooks initViews then setListeners.
 * NetMessage splits incoming messages by msg_type: JSON replies are parsed into the shared rsp
 * field and matched on command and result codes to trigger kickout, account expiry, logout,
 * device-control warnings or storage of device settings, while binary replies are queued in
 * msg_map. Reactions run as task objects posted to the NativeCallHub handler, the UI thread or an
 * RxJava io thread. Dialogs are built lazily, reused and released in onDestroy.
 */
package com.welnorex.cleanrobot;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.logger.util.LogUtil;
import com.robotix.chinese.R;
import com.welnorex.cleanrobot.application.RobotApplication;
import com.welnorex.cleanrobot.utils.AppCache;
import com.welnorex.cleanrobot.utils.AppInfo;
import com.welnorex.cleanrobot.utils.LanguageUtils;
import com.welnorex.cleanrobot.utils.MessageNode;
import com.welnorex.cleanrobot.utils.MessageQueue;
import com.welnorex.cleanrobot.utils.PreferenceUtils;
import com.welnorex.cleanrobot.bean.Response;
import com.welnorex.cleanrobot.nativecaller.NativeCallHub;
import com.welnorex.cleanrobot.nativecaller.NativeCaller;
import com.welnorex.cleanrobot.ui.config.ActifityConfigWifi;
import com.welnorex.cleanrobot.ui.config.ActivityConfigGifGuide;
import com.welnorex.cleanrobot.ui.config.ActivityConfigingAP3;
import com.welnorex.cleanrobot.ui.device_list.ActivityDeviceList;
import com.welnorex.cleanrobot.ui.welcome.ActivitySplash;
import com.welnorex.cleanrobot.ui.welcome.ActivityWelcome;
import com.zhy.autolayout.AutoLayoutActivity;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public abstract class BaseActivity extends AutoLayoutActivity implements View.OnClickListener, NetMessageListener {
    public static ArrayList plan_times = new ArrayList();
    Dialog deviceCtrlDialog;
    /**
     * Created in onCreate when still null and held by ctrlDevice; being an instance field, it only
     * orders calls made on this same activity.
     */
    public Lock lockIsConnected;
    private Thread mThread;
    private boolean mWorking;
    /**
     * Last parsed JSON reply; every NetJsonMessage call overwrites it, so code reading it later
     * sees only the most recent message.
     */
    public Response rsp;
    /**
     * Built from the runtime subclass, so an ActivityDeviceList instance logs as
     * "Robot/ActivityDeviceList".
     */
    final String TAG = ("Robot/" + getClass().getSimpleName());

    /**
     * Receives binary replies; it stays null until the first NetBinaryMessage call creates it.
     */
    public MessageQueue msg_map = null;

    public final int CMD_TIMEOUT = 12;
    /**
     * The what code sent to the NativeCallHub handler after a non-timeout JSON reply, after every
     * binary reply and on pause.
     */
    public final int CMD_NOT_TIMEOUT = 13;
    int count = 0;
    Dialog userKickoutDialog;

    public BaseActivity() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restored before super.onCreate and before initViews so subclasses already see the
        // session; the keys, including "alia" and "devsn", must match those written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            AppCache.uid = savedInstanceState.getInt("uid");
            AppCache.devId = savedInstanceState.getInt("devId");
            AppCache.did = savedInstanceState.getInt("did");
            AppCache.alias = savedInstanceState.getString("alia");
            AppCache.devSn = savedInstanceState.getString("devsn");
            AppCache.sessionId = savedInstanceState.getString("sessionId");
        }

        super.onCreate(savedInstanceState);

        Log.d(this.TAG, "taskid = " + this.getTaskId());
        RobotApplication.getInstance().addActivity(this);

        if (this.lockIsConnected == null)
            this.lockIsConnected = new ReentrantLock();

        // Subclasses build their views first so setListeners can attach to them.
        this.initViews();
        this.setListeners();

        // An empty stored language skips switching and keeps the current locale.
        String lang = LanguageUtils.getLanguage(this);
        Log.i(this.TAG, "onCreate: 当前语言  " + lang);
        if (!lang.equals(""))
            this.switchLanguage(lang);

        if (RobotApplication.launchState == -1) // 打开app  并保护app
            this.protectApp();
    }

    /**
     * Restarts the flow at ActivitySplash; FLAG_ACTIVITY_CLEAR_TOP closes activities above an
     * existing splash in the task, and finish() keeps this screen from staying behind it.
     */
    protected void protectApp() {
        Intent intent = new Intent(this, ActivitySplash.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writes the six AppCache session values under the keys onCreate reads back.
        super.onSaveInstanceState(outState);
        outState.putInt("uid", AppCache.uid);
        outState.putInt("devId", AppCache.devId);
        outState.putInt("did", AppCache.did);
        outState.putString("alia", AppCache.alias);
        outState.putString("sessionId", AppCache.sessionId);
        outState.putString("devsn", AppCache.devSn);
    }

    public void switchLanguage(String language) {
        Resources resources = this.getResources();
        Configuration config = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();

        // Only "en" and "zh" set a locale on this activity's Resources; any other value leaves the
        // configuration untouched.
        switch (language) {
            case "en":
                config.locale = Locale.ENGLISH;
                resources.updateConfiguration(config, dm);
                break;
            case "zh":
                config.locale = Locale.SIMPLIFIED_CHINESE;
                resources.updateConfiguration(config, dm);
                break;
        }
    }

    /**
     * Called from onCreate after super.onCreate and before setListeners.
     */
    protected abstract void initViews();

    protected abstract void setListeners();

    @Override
    public void NetMessage(int rs_cmd, int msg_type, String data_json, byte[] data_byte, int data_length) {
        // Type 0 is JSON only, 1 binary only, 2 both; any other type is dropped.
        switch (msg_type) {
            case 0:
                this.NetJsonMessage(rs_cmd, data_json);
                break;
            case 1:
                this.NetBinaryMessage(rs_cmd, data_byte, data_length);
                break;
            case 2:
                this.NetJsonBinayMessage(rs_cmd, data_json, data_byte, data_length);
                break;
        }
    }

    /**
     * Keeps the parsed result in the shared rsp field, or null when data_json cannot be parsed.
     * LogoutTask takes rsp when it is posted, so a later message cannot change its answer.
     */
    public void NetJsonMessage(int rs_cmd, String data_json) {
        // A fresh Gson per message; when rsp ends up null nothing below runs, not even the
        // CMD_NOT_TIMEOUT notice.
        Gson gjson = new Gson();
        try {
            this.rsp = gjson.fromJson(data_json, Response.class);
        } catch (Exception e) {
            e.printStackTrace();
            this.rsp = null;
        }
        if (this.rsp != null) {
            Log.i(this.TAG, "NetJsonMessage:  rs_cmd = " + rs_cmd + ", rsp: " + this.rsp.toString());

            // Result 11001 on command 1 re-sends the cached uid, session and selected device to
            // the native layer; handling then continues with the checks below.
            if (rs_cmd == 1 && (rsp.getResult() == 11001)) {
                NativeCaller.SetUserInfo(AppCache.uid, AppCache.sessionId);
                NativeCaller.SelectedDeviceId(AppCache.did);
            }
            // Result 12006 for request 4217 returns before the timeout notice is sent; this and
            // the later 12006 checks expect info to hold an int "request_cmd".
            if ((rs_cmd == 1)
                    && (this.rsp.getResult() == 12006)
                    && (this.rsp.getInfo().get("request_cmd").getAsInt() == 4217)) return;
            // Result 10015 clears the stored user and native session, once, and ends the handling
            // here. Welcome stays as it is.
            if ((rs_cmd == 1)
                    && (this.rsp.getResult() == 10015)) {
                PreferenceUtils.putString(this, "user_info", "user", "");
                NativeCaller.SetUserInfo(0, "");
                Log.e(this.TAG, "USER_KICKOUT DisConnect 111");
                if (this instanceof ActivityWelcome)
                    return;
                this.userKickout();
                return;
            }
            // Result 1 counts as a timeout, so CMD_NOT_TIMEOUT is not sent.
            if (this.rsp.getResult() == 1) {
                Log.d(this.TAG, "request timeout");
            } else {
                // Command 3002 is only logged instead of sending CMD_NOT_TIMEOUT; every other
                // command notifies the hub handler.
                if (rs_cmd != 3002)
                    NativeCallHub.getInstance().handler.sendEmptyMessage(CMD_NOT_TIMEOUT);
                else {
                    LogUtil.debug(this.TAG, "jsonToResponse TIMEOUT rs_cmd = " + rs_cmd);
                }
                // Result 12006 for request 4401 stops here, after the timeout notice was already
                // sent.
                if ((rs_cmd == 1)
                        && (this.rsp.getResult() == 12006)
                        && (this.rsp.getInfo().get("request_cmd").getAsInt() == 4401)) {
                    return;
                }
                if ((rs_cmd == 1 && (this.rsp.getResult() == 12006) && this.rsp.getInfo().get("request_cmd").getAsInt() == 4217)) {
                    return;
                }

                /**用户kickout*/
                if ((rs_cmd == 1
                        && this.rsp.getResult() == 10015)) {
                    PreferenceUtils.putString(this, "user_info", "user", "");
                    NativeCaller.SetUserInfo(0, "");
                    LogUtil.warn(this.TAG, "UserKickout DisConnect 111");
                    if (this instanceof ActivityWelcome)
                        return;
                    this.userKickout();
                }

                // Results 10006, 10007 and 10019 all go to accountExpired; handling then continues
                // with the command checks.
                if (this.rsp.getResult() != 0 && (this.rsp.getResult() == 10007 || this.rsp.getResult() == 10019 || this.rsp.getResult() == 10006)) {
                    this.accountExpired();
                }
                /**用户退出*/
                if (rs_cmd == 2004) {
                    Log.e(this.TAG, "_device_list;;;    ;;USER_LOGOUT 退出登陆");
                    NativeCallHub.getInstance().handler.post(new LogoutTask(this));
                }

                /**用户强制退出*/
                if (rs_cmd == 2018) {
                    Log.e(this.TAG, "USER_KICKOUT DisConnect 111");
                    this.userKickout();
                } else {
                    /**用户强制退出*/
                    if (rs_cmd == 3990) {
                        Log.e(this.TAG, "DEVICE_TICKUSER_OUT");
                        //登录、设备列表、配网页不弹出提示框
                        if (this instanceof ActivityWelcome || this instanceof ActivityDeviceList || this instanceof ActivityConfigingAP3 || this instanceof ActifityConfigWifi || this instanceof ActivityConfigGifGuide)
                            return;
                        this.runOnUiThread(new DeviceTicketOutTask(this));
                    }

                    /**获取全局配置信息*/
                    if (rs_cmd == 3022) {
                        Log.d(this.TAG, "handle_Msg_Cb: baseactivity  PULL_DEVICE_AGENT_SETTING  ");
                        if (this.rsp.getResult() == 0) {
                            this.getGloableInfo(this.rsp);
                        }
                    }
                }
            }
        }
    }

    /**
     * Binary replies notify the hub handler unconditionally, then are wrapped in a one-entry map
     * keyed by rs_cmd and appended to msg_map; data_length is only logged, so the whole data_byte
     * array is queued.
     */
    public void NetBinaryMessage(int rs_cmd, byte[] data_byte, int data_length) {
        Log.d(this.TAG, "BinaryMessage  ParseCMDMsg  二进制地图数据   rs_cmd = " + rs_cmd + " length = " + data_length);

        NativeCallHub.getInstance().handler.sendEmptyMessage(CMD_NOT_TIMEOUT);

        if (this.msg_map == null) {
            this.msg_map = new MessageQueue();
        }
        Map map1 = new HashMap();
        map1.put(rs_cmd, data_byte);
        // 入队：追加到队尾并唤醒等待的消费者
        MessageQueue queue = this.msg_map;
        MessageNode node = new MessageNode(queue, map1);
        // The tail link, count and signal all change while the queue's lock is held, and signal
        // runs before unlock, so a consumer waiting on notEmpty wakes with the node already
        // linked.
        queue.lock.lock();
        queue.last.next = node;
        queue.last = node;
        queue.count++;
        queue.notEmpty.signal();
        queue.lock.unlock();
    }

    /**
     * Empty hook for msg_type 2; subclasses that expect combined JSON and binary replies override
     * it.
     */
    public void NetJsonBinayMessage(int rs_cmd, String data_json, byte[] data_byte, int data_length) {
    }

    /**
     * 用户被挤下去
     */
    protected void userKickout() {
        // On Welcome it does nothing; elsewhere it clears the "user_info" preferences and posts
        // KickoutTask, which shows the dialog only if this activity is not finishing.
        if (!(this instanceof ActivityWelcome)) {
            PreferenceUtils.clear(this, "user_info");
            NativeCallHub.getInstance().handler.post(new KickoutTask(this));
        }
    }

    /**
     * 用户登录过期
     */
    public void accountExpired() {
        // Welcome is exempt. Elsewhere it clears the native session, stored user preferences and
        // AppCache, posts the expired-login toast, then opens Welcome without finishing this
        // activity.
        if (!(this instanceof ActivityWelcome)) {
            NativeCaller.SetUserInfo(0, "");
            PreferenceUtils.clear(this, "user_info");
            AppCache.clear();
            NativeCallHub.getInstance().handler.post(new ExpiredLoginTask(this));
            Intent i = new Intent(this, ActivityWelcome.class);
            startActivity(i);
            Log.d(this.TAG, "accountExpired:   versionCode" + AppInfo.getVersionCode(this));
        }
    }

    /**
     * Only a non-empty "devinfo" array is handed to GlobalInfoTask; subscribeOn(Schedulers.io())
     * runs its parsing and preference writes off the calling thread, and nothing consumes its
     * output.
     */
    private void getGloableInfo(Response rsp) { // 解析设备信息 获取全局配置等
        if (rsp.getInfo().get("devinfo") == null) {
            Log.d(this.TAG, "getGloableInfo -----------null-----  : ");
        } else {
            Log.d(this.TAG, "getGloableInfo ----------------  : " + rsp.getInfo());
            if (rsp.getInfo().get("devinfo")!=null) {
                final JsonArray dev_list = rsp.getInfo().get("devinfo").getAsJsonArray();
                if (dev_list.size() > 0) {
                    Observable.create(new GlobalInfoTask(this, dev_list)).subscribeOn(Schedulers.io()).subscribe();
                }
            }
        }
    }

    /**
     * 用户被挤下去弹窗
     */
    void showUserKickoutDialog() {
        // Built once and reused. FEATURE_NO_TITLE must be requested before setContentView. It is
        // not cancelable, so only its button closes it.
        if (this.userKickoutDialog == null) {
            this.userKickoutDialog = new Dialog(this);
            this.userKickoutDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.userKickoutDialog.setContentView(R.layout.dialog_user_kickoutl);
            this.userKickoutDialog.setCancelable(false);
            ((Button) this.userKickoutDialog.findViewById(R.id.dialog_cp_btn_kik)).setOnClickListener(new KickoutDialogClickListener(this));
        }
        this.userKickoutDialog.show();
    }

    /**
     * 托管用户强制退出弹窗
     */
    final void showDeviceCtrlDialog() {
        // Built once and not cancelable; hiding the cancel button and divider leaves the sure
        // button as the only way to close it. onPause dismisses it and onDestroy drops it.
        Button btn_sure;
        if (this.deviceCtrlDialog == null) {
            this.deviceCtrlDialog = new Dialog(this);
            this.deviceCtrlDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            this.deviceCtrlDialog.setContentView(R.layout.dialog_warn_device_ctrl);
            this.deviceCtrlDialog.setCancelable(false);
            btn_sure = (Button) this.deviceCtrlDialog.findViewById(R.id.dialog_cp_btn_sure);
            btn_sure.setOnClickListener(new DeviceCtrlSureListener(this));
            Button btn_cancel = (Button) this.deviceCtrlDialog.findViewById(R.id.dialog_cp_btn_cancel);
            View div_line = this.deviceCtrlDialog.findViewById(R.id.dialog_line);
            btn_cancel.setVisibility(View.GONE);
            div_line.setVisibility(View.GONE);
        }
        this.deviceCtrlDialog.show();
    }


    /**
     * 同步首页状态
     */
    protected void tongBuHomeStatus() {
    }

    /**
     * 首页返回为单机状态
     */
    protected void homeStatusDisable() {
    }


    /**
     * Empty hook; ctrlDevice calls it when AppCache reports a live connection, so subclasses
     * override it to hide their network warning.
     */
    protected void warnGone() {
    }

    /**
     * 托管连接
     */
    public void ctrlDevice() {
        // Requires onCreate to have created the lock. When disconnected it asks the native layer
        // to select AppCache.did again; when connected it only calls warnGone.
        this.lockIsConnected.lock();
        Log.i(BaseActivity.this.TAG, "ctrlDevice   " + this.getLocalClassName() + "  isConnected = " + AppCache.isConnected);
        if (!AppCache.isConnected) {
            Log.i(BaseActivity.this.TAG, "ctrlDevice AppCache.isConnected == false ");
            NativeCaller.SelectedDeviceId(AppCache.did);
        } else {    //成功连接
            Log.i(BaseActivity.this.TAG, "ctrlDevice AppCache.isConnected == true ");
            warnGone();    //成功连接则隐藏网络异常框
        }
        this.lockIsConnected.unlock();
    }

    /**
     * Shorthand for this activity's own lookup; the two overloads below search in another activity
     * or inside a view.
     */
    public View findView(int viewId) {
        return findViewById(this, viewId);
    }

    public View findViewById(Activity aty, int viewId) {
        return aty.findViewById(viewId);
    }

    public View findViewById(View view, int viewId) {
        return view.findViewById(viewId);
    }

    @Override
    protected void onResume() {
        // When the application flags needSplash, the splash screen is started on every resume;
        // portrait is requested each time as well.
        super.onResume();
        Log.i(this.TAG, "onResume");
        if (RobotApplication.getInstance().needSplash)
            LanguageUtils.start(getApplicationContext(), ActivitySplash.class);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(this.TAG, "onPause");
        // Leaving the screen also sends CMD_NOT_TIMEOUT to the native hub.
        NativeCallHub.getInstance().handler.sendEmptyMessage(CMD_NOT_TIMEOUT);
        // Dismissed but kept, so showDeviceCtrlDialog reuses it after resume; the kickout dialog
        // is left showing.
        if (this.deviceCtrlDialog != null)
            this.deviceCtrlDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are dismissed and released, and mThread is interrupted if it is still
        // alive.
        super.onDestroy();
        Log.i(this.TAG, "onDestroy");
        if (this.deviceCtrlDialog != null) {
            this.deviceCtrlDialog.dismiss();
            this.deviceCtrlDialog = null;
        }
        if (this.userKickoutDialog != null) {
            this.userKickoutDialog.dismiss();
            this.userKickoutDialog = null;
        }

        if ((this.mThread != null) && (this.mThread.isAlive())) {
            this.mThread.interrupt();
            this.mThread = null;
        }
    }
}
