/*
 * Runs the access-point pairing step for a new robot. The home network ssid and password come from
 * the launching intent, the phone joins the robot's hotspot, and NativeCaller.ApModeConnect passes
 * those credentials to the robot. On Android 8.0 and later the user joins the hotspot by hand, and
 * onResume checks the SSID once GoSetting is set. On earlier versions startConnect posts a start
 * message to a HandlerThread worker. ApConfigMessage then supplies the robot's serial and starts
 * AddDeviceTask. NetMessage replies fill AppCache and BridgeService.devices and end in the success
 * dialog, while mhandler carries the 90-second timeout and FLAG stops the worker loops.
 */
package com.welnorex.cleanrobot.ui.config;

import android.app.Activity;
import android.app.Dialog;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.robotix.chinese.R;
import com.welnorex.cleanrobot.ApConfigListener;
import com.welnorex.cleanrobot.BaseActivity;
import com.welnorex.cleanrobot.BridgeService;
import com.welnorex.cleanrobot.adapter.WifiListAdapter;
import com.welnorex.cleanrobot.application.RobotApplication;
import com.welnorex.cleanrobot.utils.AppCache;
import com.welnorex.cleanrobot.utils.CacheUtils;
import com.welnorex.cleanrobot.utils.ConfirmDialog;
import com.welnorex.cleanrobot.utils.LanguageUtils;
import com.welnorex.cleanrobot.utils.NetworkStatus;
import com.welnorex.cleanrobot.utils.NoticeDialog;
import com.welnorex.cleanrobot.utils.PreferenceUtils;
import com.welnorex.cleanrobot.utils.ToastManager;
import com.welnorex.cleanrobot.bean.Device;
import com.welnorex.cleanrobot.nativecaller.NativeCallHub;
import com.welnorex.cleanrobot.nativecaller.NativeCaller;
import com.welnorex.cleanrobot.ui.home.ActivityHomeNew;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class ActivityConfigingAP3 extends BaseActivity implements ApConfigListener {
    static final String TAG = "Robot/" + ActivityConfigingAP3.class.getSimpleName();
    /**
     * Message codes posted to mhandler and threadHandler; what each code triggers is decided by
     * ConfigFailHandler and WifiConfigHandler, so any value changed here must change there too.
     */
    public final int MESSAGE_TYPE_WIFI_CONFIG_TIMEOUT = 3;
    public final int MESSAGE_TYPE_WIFI_CONFIG_NO_THIS_WIFI = 4;
    public final int MESSAGE_TYPE_WIFI_CONFIG_OK = 5;
    public final int MESSAGE_TYPE_WIFI_CONFIG_NO_WIFI = 6;
    public final int MESSAGE_TYPE_WIFI_CONFIG_HAS_CONNECT_AP_WIFI = 7;
    public final int MESSAGE_TYPE_WIFI_CONFIG_CANNOT_CONNECT_AP = 8;
    public final int MESSAGE_TYPE_WIFI_CONFIG_SHOW_WIFI_LIST = 9;
    public final int MESSAGE_TYPE_WIFI_CONFIG_CHOOSE_WIFI_AP = 10;
    public final int MESSAGE_TYPE_WIFI_CONFIG_START_CONNECT = 11;
    /**
     * Loop guard for changeWifi and initSocket: while it is true they keep retrying, and onDestroy
     * clears it so a waiting loop exits at its next check instead of holding the worker thread.
     */
    boolean FLAG = true;
    private final int over_time = 90;
    private GifImageView gif_configing;
    private GifDrawable gifFromAssets = null;
    private Button dialog_cp_btn_cancel;
    private Button btn_refresh;
    int current_network = -1;
    NetworkStatus wifiUtils;
    /**
     * Holds the SSID strings that contain qr_code4; changeData hands this same list object to the
     * adapter, so clearing it also empties the adapter's data.
     */
    List ssidList = new ArrayList<>();
    WifiListAdapter adapter;
    private ListView listView;
    /**
     * Number of list rows the Wi-Fi dialog was last sized for; setWindowSize only enlarges the
     * window when ssidList grows past it.
     */
    private int current_size = 0;
    NoticeDialog myDialog;
    private String ssid, password, apAddress = "";
    TextView tv_searching;
    private TextView dialog_cp_tv_title, dialog_cp_et_msg;
    private Button dialog_fail_btn_cancel, dialog_fail_btn_ok;
    public String wifi_ssid_suffix = "Letgo-";
    public String device_wifi_ssid_1 = "Letgo-";
    public String device_wifi_ssid_2 = "Letgo-";
    /**
     * Substring used to recognise the robot's hotspot, both in scan results and in the SSID the
     * phone is currently joined to.
     */
    String qr_code4 = wifi_ssid_suffix;
    HandlerThread searchAndConnectWifiAPThread;
    Handler threadHandler;
    /**
     * Set to null in onDestroy, so nothing may post to it once the activity is destroyed.
     */
    Handler mhandler = new ConfigFailHandler(this);
    /**
     * Set by startAddDevice and cleared once reply 3015 grants control, or on destroy.
     */
    boolean timerbool = true;

    final int timeAddGet = 2000;

    Dialog dialog_user_permission;
    @Override
    protected void initViews() {
        // Both callbacks are registered before any connection starts, so replies from the robot
        // reach NetMessage and ApConfigMessage on this instance.
        BridgeService.setMessageCallbackInterface(this);
        BridgeService.setApConfigCallbackInterface(this);
        setContentView(R.layout.activity_configing_ap);
        RobotApplication.getInstance().addActivity(this);

        Log.e(TAG, "config_  ... initViews: ActivityConfigingAP3 创建");

        // Model 7 updates the first prefix field and every other model updates the second; both
        // receive the same value.
        if (AppCache.robotModel == 7) {
            device_wifi_ssid_1 = "Letgo-";
        } else {
            device_wifi_ssid_2 = "Letgo-";
        }
        qr_code4 = wifi_ssid_suffix;
        init();
        startGifAnimation();
        NativeCaller.SelectedDeviceId(0);

        // On 8.0 and later the worker thread and its handler are only prepared, with no start
        // message; the dialog asks the user to join the hotspot in system settings, and onResume
        // continues from there.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            //8.0系统停止wifi 连接，弹窗提示手动连接wifi
            startConnect(false);
            showGoToConnectDialog();
        } else {
            startConnect(true);
        }
    }


    @Override
    protected void setListeners() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        String curr_ssid = wifiUtils.getSsid();
        Log.i(TAG, "config_  ...onResume ssid= " + ssid + "  GoSetting =" + GoSetting);


        // Runs only after the user was sent to Wi-Fi settings. Both checks are substring tests, so
        // a current SSID of qr_code4 followed by "A1" passes both.
        if (GoSetting) {
            if (curr_ssid.contains(device_wifi_ssid_1)) {
                if (curr_ssid.contains(wifi_ssid_suffix)) {
                    // Cleared first so that a later resume does not send the credentials a second
                    // time.
                    GoSetting = false;
                    Log.i(TAG, "config_  ...  已经链接了热点");
                    if (mhandler.hasMessages(MESSAGE_TYPE_WIFI_CONFIG_NO_THIS_WIFI)) {
                        mhandler.removeMessages(MESSAGE_TYPE_WIFI_CONFIG_NO_THIS_WIFI);
                    }
                    tv_searching.setVisibility(View.GONE);
                    // The 90-second timeout is armed before the credentials are sent; a successful
                    // 2013 reply or onDestroy removes it.
                    mhandler.sendEmptyMessageDelayed(MESSAGE_TYPE_WIFI_CONFIG_TIMEOUT, 90 * 1000);
                    NativeCaller.ApModeConnect(ssid, password, AppCache.uid);
                } else {
                    showWifiConnectDialog(getString(R.string.dialog_connect_wifi_notice), false);
                }
            } else {
                // The phone is on some other network, so the notice is shown with its action
                // button visible.
                showWifiConnectDialog(getString(R.string.dialog_connect_wifi_1, wifi_ssid_suffix), true);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void ApConfigMessage(int rs_cmd, String data) {
        Log.e(TAG, "config；；；ApConfigMessage:   rs_cmd= " + rs_cmd + "  data= " + data);
        // The serial must be cached before the add-device task starts, because the 3015 branch
        // binds with AppCache.devSn.
        AppCache.devSn = data;//保存设备sn 号
        threadHandler.sendEmptyMessage(MESSAGE_TYPE_WIFI_CONFIG_OK);
        Log.e(TAG, "ApConfigMessage: ----------------------------------------------------------------------   ");
        startAddDevice(data);
    }
    @Override
    public void NetMessage(int rs_cmd, int msg_type, String data_json, byte[] data_byte, int data_length) {
        super.NetMessage(rs_cmd, msg_type, data_json, data_byte, data_length);
        Log.i(TAG, "config_  ... NetMessage rs_cmd = " + rs_cmd);
        // rsp is inherited from BaseActivity and read only after the super call; replies without
        // it are ignored.
        if (rsp == null) return;

        switch (rs_cmd) {
            // A successful device-info reply stores only a positive id, and addDeviceStatus
            // records that it arrived; startAddDevice resets that flag.
            case 3007:
                if (rsp.getResult() == 0) {
                    JsonObject dev_info_obj = rsp.getInfo();
                    Log.d(TAG, "NetMessage: ============  " + dev_info_obj.toString());
                    int deviceId = dev_info_obj.get("deviceID").getAsInt();
                    Log.i(TAG, "config_  ... NetMessage deviceID = " + deviceId);

                    if (deviceId > 0) {
                        AppCache.devId = deviceId; //保存设备id
                        addDeviceStatus = true;
                    }
                }
                break;

            // Once control is granted, binding is requested with the cached serial and timerbool
            // is cleared.
            case 3015:
                if (rsp.getResult() == 0) {
                    Log.d(TAG, "config_  NetMessage: 获取了控制权");
                    NativeCaller.UserAddDevice(AppCache.devSn);
                    AppCache.hasControl = true;
                    timerbool = false;
                }
                break;

            case 2013:
                if (rsp.getResult() == 0) {
                    // Binding succeeded, so the pending timeout must not fire a failure
                    // afterwards.
                    if (mhandler.hasMessages(MESSAGE_TYPE_WIFI_CONFIG_TIMEOUT)) {
                        mhandler.removeMessages(MESSAGE_TYPE_WIFI_CONFIG_TIMEOUT);
                    }
                    try {
                        if (RobotApplication.getInstance().activityList.size() > 0) {
                            // Every ActivityHomeNew still in the activity list is finished.
                            for (Activity activity : RobotApplication.getInstance().activityList) {
                                if (activity instanceof ActivityHomeNew) {
                                    activity.finish();
                                }
                            }
                        }
                        // A missing key throws and lands in the catch below, which skips the rest
                        // of this block, including adding the Device. The cache and success steps
                        // after the catch still run.
                        JsonObject ub_info = rsp.getInfo();
                        Log.d(TAG, "NetMessage: ============  " + ub_info.toString());
                        int deviceID = ub_info.get("deviceID").getAsInt();
                        String alia = ub_info.get("alias").getAsString();
                        String version = ub_info.get("version").getAsString();
                        int deviceType = ub_info.get("deviceType").getAsInt();
                        int defaultID = ub_info.get("default").getAsInt();
                        Log.i(TAG, "config_  ... NetMessage deviceID = " + deviceID + " alia = " + alia);
                        // The AppCache fields are overwritten only for a positive id; otherwise
                        // the Device below is built from whatever AppCache already held.
                        if (deviceID > 0) {
                            AppCache.devId = deviceID; //保存设备id
                            AppCache.version = version;
                            AppCache.alias = alia;
                            AppCache.deviceType = deviceType;
                        }
                        AppCache.ctrlVersion = ub_info.get("ctrlversion").getAsString();
                        Device device = new Device();
                        device.setDevid(AppCache.devId);
                        device.setAlias(AppCache.alias);
                        device.setVersion(AppCache.version);
                        device.setDeviceType(AppCache.deviceType);
                        device.setDefaultID(defaultID);
                        device.setDevsn(AppCache.devSn);
                        // The duplicate test depends on Device.equals, so pairing the same robot
                        // again does not add a second entry.
                        if (!BridgeService.devices.contains(device)) {
                            BridgeService.devices.add(device);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    ActivityHomeNew.mCurrentModel = 1;
                    // Example: the stored id is 0 by default, so the first robot with id 15 clears
                    // the other robot's plan, map and charge caches and stores 15. Pairing robot
                    // 15 again keeps those caches.
                    int cacheDevId = PreferenceUtils.getInt(this, "appConfigue", "cacheDevId", 0);
                    if (AppCache.devId != cacheDevId) {
                        Log.d(TAG, "onClick: 清除其他设备缓存");
                        PreferenceUtils.clear(this, "cleanRobot");
                        CacheUtils.clearCache(this, "planTimeFile");//预约文件
                        CacheUtils.clearCache(this, "historyMap");//历史地图缓存
                        CacheUtils.clearCache(this, "globalMap");
                        CacheUtils.clearCache(this, "chargePositionMap");//充电位置
                        PreferenceUtils.putInt(this, "appConfigue", "cacheDevId", AppCache.devId);
                    }
                    // The new robot becomes the default one and records its history map.
                    setDefaultDevice(AppCache.devId);
                    setHistoryMapEnable();
                    // This reply can arrive off the UI thread, so the success dialog is posted to
                    // it.
                    runOnUiThread(new ConfigSuccessRunnable(this));
                }

                break;


        }
    }

    /**
     * Sends request 2024 through NativeCallHub with the device id as its only parameter, converted
     * to a string.
     */
    private void setDefaultDevice(int devId) {

        ArrayList arrayList = NativeCallHub.getInstance().createParamList();
        arrayList.add(String.valueOf(devId));//设备id
        NativeCallHub.getInstance().sendRequest(this, 2024, arrayList);
    }

    final void setHistoryMapEnable() {
        NativeCaller.DeviceParamsSetting(7, 1);
    }

    @Override
    protected void onDestroy() {
        Log.i(TAG, "config_  ... onDestroy 111");
        super.onDestroy();
        // The GIF's native buffers are released here; gifFromAssets stays null if loading failed.
        if (gifFromAssets != null) gifFromAssets.recycle();
        if (mhandler.hasMessages(MESSAGE_TYPE_WIFI_CONFIG_TIMEOUT)) {
            mhandler.removeMessages(MESSAGE_TYPE_WIFI_CONFIG_TIMEOUT);
        }
        if (dialogWifiList != null) {
            dialogWifiList.dismiss();
            dialogWifiList = null;
        }
        if (dialogFail != null) {
            dialogFail.dismiss();
            dialogFail = null;
        }
        if (myDialog != null) {
            myDialog.dismiss();
            myDialog = null;
        }
        if (dialogSetOK != null) {
            dialogSetOK.dismiss();
            dialogSetOK = null;
        }

        if (timerAddDevice != null) {
            timerAddDevice.cancel();
            timerAddDevice = null;
        }
        ssidList.clear();
        adapter = null;
        listView = null;
        // FLAG is cleared before the looper quits, so a changeWifi or initSocket loop running on
        // it can leave and let the thread end.
        FLAG = false;
        if (searchAndConnectWifiAPThread != null) {
            searchAndConnectWifiAPThread.quit();
            searchAndConnectWifiAPThread = null;
        }
        // mhandler is nulled only after its pending timeout has been removed, so that message
        // cannot fire into a destroyed activity.
        mhandler = null;
        timerbool = false;
        if (timerAddDevice != null) {
            timerAddDevice.cancel();
        }
        timerAddDevice = null;
    }

    /**
     * Creates the worker thread only once per activity; a later call reuses it and only replaces
     * threadHandler.
     */
    private void startConnect(boolean isAutoStart) {
        Log.i(TAG, "config_  ... startConnect:   开始 wifi AP 连接");

        if (searchAndConnectWifiAPThread == null) {
            FLAG = true;
            searchAndConnectWifiAPThread = new HandlerThread("connect");
            searchAndConnectWifiAPThread.start();
        }
        // HandlerThread.getLooper waits until the started thread has prepared its looper, so the
        // handler is always bound to the worker and never to the UI thread.
        threadHandler = new WifiConfigHandler(this, searchAndConnectWifiAPThread.getLooper());
        if (isAutoStart)
            threadHandler.sendEmptyMessage(MESSAGE_TYPE_WIFI_CONFIG_START_CONNECT);
    }


    /**
     * Reads the home network credentials passed by the previous screen; wifiUtils is created only
     * once and is used by every SSID check.
     */
    private void init() {
        tv_searching = (TextView) findViewById(R.id.tv_searching);
        gif_configing = (GifImageView) findViewById(R.id.gif_configing);
        if (wifiUtils == null) wifiUtils = new NetworkStatus(this);
        ssid = this.getIntent().getStringExtra("ssid");
        password = this.getIntent().getStringExtra("password");
    }

    /**
     * 动画
     */
    private void startGifAnimation() {
        try {
            if (AppCache.robotModel == 3)
                gifFromAssets = new GifDrawable(getAssets(), "anim_configing.gif");
            else gifFromAssets = new GifDrawable(getAssets(), "anim_configing_100.gif");
        } catch (IOException e) {
            e.printStackTrace();
        }
        gif_configing.setImageDrawable(gifFromAssets);
        gifFromAssets.setLoopCount(65535);
        gifFromAssets.start();
    }

    /**
     * Rebuilds ssidList from the latest scan results held by wifiUtils, keeping each matching SSID
     * once. Example: results qr_code4+"A1", "Home" and qr_code4+"A1" again give a single entry and
     * return true. No match returns false.
     */
    final boolean hasSSID() {
        ssidList.clear();
        for (ScanResult result : (List<ScanResult>) wifiUtils.scanResults) {
            if (result.SSID.contains(qr_code4)) {
                Log.i(TAG, "config_  ... result.SSID = " + result.SSID);
                if (!ssidList.contains(result.SSID)) {
                    ssidList.add(result.SSID);
                }
            }
        }

        return !ssidList.isEmpty();
    }

    final void changeWifi() {

        Log.i(TAG, "config_  ... startConnect createWifiInfo ssid = " + qr_code4 + "  切换到热点 ， thread id = " + Thread.currentThread().getName());
        int n;

        WifiConfiguration wifi = NetworkStatus.createConfiguration(qr_code4);
        // Blocks the calling thread and retries every 200 ms until enableNetwork reports success
        // or FLAG is cleared, so it must not run on the UI thread. Each attempt adds the
        // configuration again.
        while (true) {
            boolean connected;
            // Each attempt adds the configuration again and requests the switch; saveConfiguration
            // persists it whether or not the switch was accepted.
            n = wifiUtils.wifiManager.addNetwork(wifi);
            connected = wifiUtils.wifiManager.enableNetwork(n, true);
            wifiUtils.wifiManager.saveConfiguration();
            if (connected || !FLAG) break;
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
        Log.i(TAG, "config_  ... startConnect 切换 ok!!!");
    }

    final void initSocket() {

        // Polls every 2 s until Wi-Fi is on and the current SSID contains qr_code4, and only then
        // hands the home network credentials to the device. It blocks the worker thread for as
        // long as that takes, or until FLAG is cleared by a timeout or onDestroy.
        while ((!wifiUtils.wifiManager.isWifiEnabled() || !wifiUtils.getSsid().contains(qr_code4)) && FLAG) {
            Log.i(TAG, "config_  ... initSocket  wifiUtils.getSSID() = " + wifiUtils.getSsid()
                    + " wifiUtils.isEnable() = " + wifiUtils.wifiManager.isWifiEnabled());
            try {
                Thread.sleep(2000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Cleared by a timeout or onDestroy, so the credentials are never sent once configuration
        // has been abandoned.
        if (!FLAG) return;
        NativeCaller.ApModeConnect(ssid, password, AppCache.uid);
        Log.d(TAG, "config_   NativeCaller.ApModeConnect ok!!!   ssid ： " + ssid + " ，password ： ***，AppCache.uid ： " + AppCache.uid);
    }

    /**
     * Refreshes the hotspot list for the dialog and requires adapter to exist. showDialogWifiList
     * creates it before the first call.
     */
    final void changeData() {
        ssidList.clear();
        wifiUtils.startScan();
        this.hasSSID();
        adapter.ssids = ssidList;
    }

    private Timer timerAddDevice;

    /**
     * 开始绑定设备重连
     */
    private void startAddDevice(final String sn) {
        timerbool = true;
        addDeviceStatus = false;
        if (timerAddDevice == null) {
            timerAddDevice = new Timer();
            timerAddDevice.schedule(new AddDeviceTask(this, sn), 0);
        }
    }


    boolean addDeviceStatus = false; //获取到  CMD_GET_DEV_INFO

    Dialog dialogFail = null;

    /**
     * 初始化弹窗
     */
    private void initDialog() {
        // Builds the failure dialog once. Its views are shared by the search-fail and config-fail
        // variants, which rewrite the texts and listeners each time they are shown.
        if (dialogFail == null) {
            dialogFail = new Dialog(this);
            dialogFail.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogFail.setContentView(R.layout.dialog_search_wifi_fail);
            dialogFail.setCancelable(false);
            dialog_cp_tv_title = (TextView) dialogFail.findViewById(R.id.dialog_cp_tv_title);
            dialog_cp_et_msg = (TextView) dialogFail.findViewById(R.id.dialog_cp_et_msg);
            dialog_fail_btn_cancel = (Button) dialogFail.findViewById(R.id.dialog_fail_btn_cancel);
            dialog_fail_btn_ok = (Button) dialogFail.findViewById(R.id.dialog_fail_btn_ok);
        }
    }

    /**
     * 显示： 搜索设备失败
     */
    public void showDialogSearchFail() {
        initDialog();
        dialog_cp_tv_title.setText(getString(R.string.search_device_fail));//设置标题
        dialog_cp_et_msg.setText(getString(R.string.search_device_fail_text));
        dialog_fail_btn_cancel.setText(getString(R.string.cancel));
        dialog_fail_btn_ok.setText(R.string.go_setting_hand);
        dialog_fail_btn_cancel.setOnClickListener(new SearchFailCancelListener(this));
        dialog_fail_btn_ok.setOnClickListener(new SearchFailGoSettingListener(this));
        // The activity may already be finishing when this is called, and showing a dialog then
        // would fail.
        if (!isFinishing())
            dialogFail.show();
    }

    /**
     * 提示用户弹窗，需要跳转到网络设置中进行手动配网
     */
    private void showDialogGoSettingWifi() {
        // Built once and kept non-cancelable, so the user can leave it only through its button.
        if (dialog_user_permission == null) {
            dialog_user_permission = new Dialog(this);
            dialog_user_permission.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog_user_permission.setContentView(R.layout.dialog_user_permission);
            dialog_user_permission.setCancelable(false);//点击外部不可dismiss
            Button btn_dialog_cp_btn_kik = (Button) dialog_user_permission.findViewById(R.id.dialog_cp_btn_kik);
            btn_dialog_cp_btn_kik.setOnClickListener(new GoSettingDialogListener(this));
        }
        dialog_user_permission.show();
    }

    ConfirmDialog dialogSetOK;
    Dialog dialogWifiList = null;
    boolean GoSetting = false;//进入wifi手动配网
    private boolean mIsBack = false;

    final void showConfigSuccessDialog() {
        // dialogSetOK is shared with showGoToConnectDialog, so the message, cancel mode and button
        // are set again on every show.
        if (dialogSetOK == null) {
            dialogSetOK = new ConfirmDialog(this);
        }
        dialogSetOK.setMessage(getString(R.string.dialog_confige_success));
        dialogSetOK.setCancelable(true);
        dialogSetOK.setButton(getString(R.string.text_confirm), new ConfirmSuccessListener(this));
        dialogSetOK.show();
    }

    final void showGoToConnectDialog() {
        if (dialogSetOK == null) {
            dialogSetOK = new ConfirmDialog(this);
        }
        // Lets the back key close the screen while the user is being sent to settings.
        mIsBack = true;
        dialogSetOK.setMessage(getString(R.string.confige_wifi_by_hand, wifi_ssid_suffix));
        dialogSetOK.setCancelable(false);
        dialogSetOK.setButton(getString(R.string.go_setting_conn), new GoToConnectListener(this));
        dialogSetOK.show();
    }

    /**
     * 显示： 链接指定wifi弹窗
     */
    private void showWifiConnectDialog(String content, boolean isOnTouchSide) {
        if (myDialog == null) {
            myDialog = new NoticeDialog(this);
        }
        myDialog.setTitleAndMessage(getResources().getString(R.string.notice), content);
        // isOnTouchSide decides whether the action button is visible and is also passed to
        // ConfigExitListener, so the two always agree.
        if (!isOnTouchSide) {
            myDialog.actionButton.setVisibility(View.GONE);
        } else {
            myDialog.actionButton.setVisibility(View.VISIBLE);
        }
        myDialog.setNegativeButton(getResources().getString(R.string.cancel), new RetryWifiConfigListener(this));
        myDialog.setPositiveButton(getResources().getString(R.string.ensure), new ConfigExitListener(this, isOnTouchSide));
        myDialog.show();
    }

    /**
     * 显示： 配置失败
     */
    public void showDialogConfigFail() {
        initDialog();
        dialog_cp_tv_title.setText(getString(R.string.config_fail));//设置标题
        dialog_cp_et_msg.setText(getString(R.string.config_wifi_reason));
        dialog_fail_btn_cancel.setText(getString(R.string.cancel));
        dialog_fail_btn_ok.setText(getString(R.string.config_again));
        dialog_fail_btn_cancel.setOnClickListener(new FailDialogDeviceListListener(this));
        dialog_fail_btn_ok.setOnClickListener(new FailDialogCloseListener(this));
        dialogFail.show();
    }

    /**
     * 显示： Wi-Fi 列表
     */
    public void showDialogWifiList() {
        // Walks up to the outermost parent activity so that an embedded activity still gets a
        // dialog window owned by the top-level one.
        Activity fatherActivity = this;
        while (fatherActivity.getParent() != null) {
            fatherActivity = fatherActivity.getParent();
        }
        // The dialog, list and adapter are built once; later calls only show it again, so newer
        // scan results reach the list through the refresh button.
        if (dialogWifiList == null) {
            dialogWifiList = new Dialog(fatherActivity);
            dialogWifiList.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogWifiList.setContentView(R.layout.dialog_tip_wifilist);
            setWindowSize();
            dialogWifiList.setCancelable(false);
            dialogWifiList.setOnKeyListener(new BackKeyListener(this));
            btn_refresh = (Button) dialogWifiList.findViewById(R.id.btn_refresh);
            btn_refresh.setOnClickListener(new RefreshWifiListListener(this));
            dialog_cp_btn_cancel = (Button) dialogWifiList.findViewById(R.id.dialog_cp_btn_cancel);
            dialog_cp_btn_cancel.setOnClickListener(new WifiListCancelListener(this));
            listView = (ListView) dialogWifiList.findViewById(R.id.listView);
            adapter = new WifiListAdapter(this);
            changeData();
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new WifiItemClickListener(this));
        }
        dialogWifiList.show();
    }

    /**
     * 设置WiFi列表窗口大小
     */
    final void setWindowSize() {
        if (ssidList.size() > current_size || ssidList.size() > current_size) {
            Window window = dialogWifiList.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Scales a reference layout of 1080x1920, adding 92 px for each row past the first.
            // Example: on a 1080x1920 screen with 3 SSIDs the height is 688 + 2*92 = 872 and the
            // width is 888.
            params.height = Math.round(688f * LanguageUtils.getScreenHeight(this) / 1920f) + (ssidList.size() - 1) * 92;
            params.width = Math.round(888f * LanguageUtils.getScreenWidth(this) / 1080f);
            window.setAttributes(params);
            current_size = ssidList.size();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i(TAG, "config_  ... keyCode = " + keyCode + " event = " + event);
        // The back key is always consumed; it closes the screen only once the user has gone, or
        // been told to go, to settings, and otherwise shows a toast.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (GoSetting || mIsBack) finish();
            else
                ToastManager.getInstance().show(getString(R.string.net_setting_no_quit));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
