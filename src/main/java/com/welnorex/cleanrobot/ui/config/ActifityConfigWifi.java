/*
 * Lets the user confirm the WiFi network the phone is on, enter its password and pass both, with
 * the phone's IP, to the AP configuration screen. On Android M and later it asks for location
 * permission and offers to turn on GPS so the connected network can be read. updateWifiInfo fills
 * ssid, mLocalIp and sLocalIp and prefills the password cached for the same network. It runs on
 * resume, after the permission answer, and whenever the network receiver reports WiFi. The
 * receiver is registered in onResume and removed in onStop; losing WiFi opens the no-WiFi screen,
 * and AppCache.configTimes caps configuration attempts at three.
 */
package com.welnorex.cleanrobot.ui.config;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.logger.util.LogUtil;
import com.robotix.chinese.R;
import com.welnorex.cleanrobot.BaseActivity;
import com.welnorex.cleanrobot.Broadcast.NetChangeBroadcast;
import com.welnorex.cleanrobot.Broadcast.NetChangeListener;
import com.welnorex.cleanrobot.utils.AppCache;
import com.welnorex.cleanrobot.utils.PermissionsChecker;
import com.welnorex.cleanrobot.utils.PreferenceUtils;
import com.welnorex.cleanrobot.utils.ToastManager;
import com.welnorex.cleanrobot.application.RobotApplication;
import com.welnorex.cleanrobot.ui.device_list.ActivityDeviceList;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

//配置WiFi界面，显示设备当前连接WiFi的SSID
public class ActifityConfigWifi extends BaseActivity implements NetChangeListener {
    private Button net_setting_btn;
    private WifiInfo mWifiInfo;

    private EditText wifi_device_et_psw;
    private TextView wifi_device_et_ssid;
    /**
     * Connected network name without quotes; while empty, the next-step click does nothing.
     */
    private String ssid;
    private String password;

    private WifiManager mWifiManager;
    /**
     * Raw IPv4 address from WifiInfo, low byte first; sLocalIp is its dotted form from intToIp,
     * and both go to the next screen.
     */
    private int mLocalIp;
    private String sLocalIp;
    private ImageView net_wifi_setting_pre;
    private LinearLayout ll_back;

    private ConnectivityManager connManager = null;
    private NetworkInfo networkInfo = null;

    private NetChangeBroadcast mNetChangeBroadcast;
    /**
     * Values saved by the last next-step click, read back to prefill the password.
     */
    private String cache_ssid;
    private String cache_psw;
    /**
     * Set once a non-WiFi change has opened the no-WiFi screen, so repeated broadcasts don't open
     * it again; cleared when WiFi returns.
     */
    private boolean FLAG = false;


    private static final int REQUEST_CODE = 0; // 请求码
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    private static final String TAG = "Robot/" + ActifityConfigWifi.class.getSimpleName();
    /**
     * Both location permissions, always requested together.
     */
    public static final String[] PERMISSIONS = { Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION };

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_net_wifi_setting);
        Log.d(TAG, "initViews: WIFI设置界面");

        mWifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
        RobotApplication.getInstance().addActivity(this);
        wifi_device_et_ssid = (TextView) findViewById(R.id.wifi_device_et_ssid);
        wifi_device_et_psw = (EditText) findViewById(R.id.wifi_device_et_psw);
        net_setting_btn = (Button) findViewById(R.id.net_setting_btn);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        net_wifi_setting_pre = (ImageView) findViewById(R.id.net_wifi_setting_pre);
        Log.e(TAG, "initViews: isFlyme()  ");
        // Runtime permissions exist only from M on, so below it both the permission request and
        // the GPS prompt are skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mPermissionsChecker = new PermissionsChecker(this);
            //检查是否缺少任一定位权限
            boolean lacksPermission = false;
            for (String permission : PERMISSIONS) {
                Log.e("songs", "lacksPermission: "
                    + ContextCompat.checkSelfPermission(mPermissionsChecker.context, permission));
                if (ContextCompat.checkSelfPermission(mPermissionsChecker.context, permission)
                    == PackageManager.PERMISSION_DENIED) {
                    Log.e("songs", "lacksPermissions: -------------------- ");
                    lacksPermission = true;
                    break;
                }
            }
            mPermissionsChecker = null;
            Log.e(TAG, "initViews: songs " + lacksPermission);
            // The request depends on coarse location alone but asks for both permissions; the
            // answer arrives in onRequestPermissionsResult with code 11.
            if(ContextCompat.checkSelfPermission(ActifityConfigWifi.this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                Log.e(TAG, "initViews: songs ==================" + lacksPermission);
                ActivityCompat
                    .requestPermissions(ActifityConfigWifi.this, PERMISSIONS, PERMISSION_REQUEST_CODE);
            }
            // The GPS prompt does not wait for the permission answer; both can be pending at once.
            if (!checkGPSIsOpen()) {
                openGPSSettings();
            }
        }
    }


    @Override protected void onResume() {
        super.onResume();
        // Refreshing here shows the current network straight away, without waiting for a
        // connectivity broadcast.
        updateWifiInfo();
        registerNetworkReceiver();
    }
    /**
     * netMobile is a ConnectivityManager network type. Example: WiFi drops and two mobile
     * broadcasts arrive; the first sets FLAG and opens ActivityNoWifiNetSetting, the second is
     * ignored, and a later TYPE_WIFI clears FLAG and refreshes the network name.
     */
    @Override public void onNetChange(int netMobile) {
        if(netMobile != ConnectivityManager.TYPE_WIFI && FLAG == false) {
            FLAG = true;
            Intent intent = new Intent(ActifityConfigWifi.this, ActivityNoWifiNetSetting.class);
            // CLEAR_TOP reuses a no-WiFi screen already in the task, closing the activities above
            // it, instead of stacking another copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }else if (netMobile == ConnectivityManager.TYPE_WIFI) {
            FLAG = false;
            updateWifiInfo();
        }
    }


    @Override
    protected void setListeners() {
        net_setting_btn.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        net_wifi_setting_pre.setOnClickListener(this);
    }
    //wifi配网
    @Override public void onClick(View view) {
        switch(view.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.net_setting_btn:
                // Trimmed, so leading or trailing spaces in the password are never sent.
                password = wifi_device_et_psw.getText().toString().trim();
                //说这里wifi还没连上呢不要急着点下一步
                if(TextUtils.isEmpty(ssid)) {
                    return;
                }
                // Saved before the retry check and the character check, so even a reset or refused
                // attempt updates the cached pair.
                PreferenceUtils.putString(ActifityConfigWifi.this, "appConfigue", "ssid", ssid);
                PreferenceUtils.putString(ActifityConfigWifi.this, "appConfigue", "password", password);
                //配网已发送3次及以上时，重置次数并返回设备列表
                Log.i(TAG, "config_;;;  times = " + AppCache.configTimes);
                // Example: three earlier launches of ActivityConfigingAP3 leave configTimes at 3;
                // the fourth click resets it to 0, shows the rescan toast and opens the device
                // list instead.
                if(AppCache.configTimes >= 3) {
                    Intent intent = new Intent(ActifityConfigWifi.this, ActivityDeviceList.class);
                    AppCache.configTimes = 0;
                    Log.i(TAG, "config_;;;  times = " + AppCache.configTimes + "  网络配置失败，请重新配置网络");
                    ToastManager.getInstance().show(getString(R.string.pl_scan_again));
                    startActivity(intent);
                    return;
                }
                // A name or password with Chinese ideographs is refused with a toast and does not
                // count as an attempt.
                if (isContainChina(ssid) || isContainChina(wifi_device_et_psw.getText().toString().trim())){
                    ToastManager.getInstance().show(getString(R.string.chiese_wifi_name));
                } else {

                    Intent intent = new Intent(ActifityConfigWifi.this, ActivityConfigingAP3.class);
                    intent.putExtra("ssid", ssid);
                    intent.putExtra("password", password);
                    intent.putExtra("mLocalIp", mLocalIp);
                    intent.putExtra("sLocalIp", sLocalIp);
                    // Counted only when the configuration screen is actually launched.
                    AppCache.configTimes++;
                    startActivity(intent);
                }
                break;
            //跳转wifi设置界面让用户选择wifi网络
            case R.id.net_wifi_setting_pre:
            //直接跳转WiFi设置界面
                startActivity(new android.content.Intent(
                    android.provider.Settings.ACTION_WIFI_SETTINGS));
            default:
                break;
        }
    }

    /**
     * Does nothing once GPS is on, so it can be called again after the user returns from settings.
     */
    private void openGPSSettings() {
        if (!checkGPSIsOpen()) {
            showDialogOpenGPS();
        }
    }
    /**
     * A result with this request code re-runs the GPS check, so the dialog reappears if GPS is
     * still off.
     */
    int GPS_REQUEST_CODE = 10;
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GPS_REQUEST_CODE) {
            openGPSSettings();
        }
    }
    /**
     * Only the GPS provider counts; network-based location being on still reports false.
     */
    private boolean checkGPSIsOpen() {
        boolean isOpen;
        android.location.LocationManager locationManager = (android.location.LocationManager) this
            .getSystemService(Context.LOCATION_SERVICE);
        isOpen = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);

        return isOpen;
    }
    Dialog myDialog;
    /**
     * The dialog is built once and reused; later calls just show it again until onDestroy
     * dismisses and clears it.
     */
    private void showDialogOpenGPS() {

        if (myDialog == null) {
            //含有标题，内容，两按钮
            myDialog = new Dialog(this);
            myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            //设置content
            myDialog.setContentView(R.layout.dialog_my);
            //设置不可点击外部取消
            myDialog.setCancelable(false);
            Button btnCancel = (Button) myDialog.findViewById(R.id.my_dialog_btn_cancel);
            Button btnOk = (Button) myDialog.findViewById(R.id.my_dialog_btn_ok);
            TextView title = (TextView) myDialog.findViewById(R.id.my_dialog_title);
            TextView tvMsg = (TextView) myDialog.findViewById(R.id.my_dialog_tv_msg);
            tvMsg.setText(R.string.open_gps);
            title.setText(R.string.notice);
            btnOk.setText(R.string.go_to_set);
            //设置监听
            btnOk.setOnClickListener(new GpsSettingsListener(this));
            btnCancel.setOnClickListener(new CancelWifiConfigListener(this));
        }
        myDialog.show();
    }
    //requestPermissions 回调方法
    private static final int PERMISSION_REQUEST_CODE = 11;

    /**
     * Reads the current coarse-location state instead of grantResults; while it is still denied
     * nothing happens, otherwise the WiFi info is refreshed so the network name can appear.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                return;
            }
            updateWifiInfo();
        }
    }

    /**
     * False as soon as any entry is denied; an empty array gives true.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * When WiFi isn't connected the fields keep their previous values. Any exception, such as a
     * null network info, is swallowed with the same result.
     */
    private void updateWifiInfo() {

        try {
            connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            Log.d(TAG, "config_;;;  connected: " + networkInfo.isConnected());
            if(!networkInfo.isConnected()) {
                Log.d(TAG, "config_;;;   为设备连接网络");
            }else {
                mWifiInfo = mWifiManager.getConnectionInfo();

                if (mWifiInfo != null) {
                    mLocalIp = mWifiInfo.getIpAddress();
                    sLocalIp = intToIp(mLocalIp);
                    Log.d(TAG, "config_;;; sLocalIp = " + sLocalIp);
                    // getSSID wraps the name in double quotes; removing them gives the plain name
                    // that is shown, cached and compared.
                    ssid = mWifiInfo.getSSID().replace("\"", "");
                    // Without location rights the system hides the name: no network is known then.
                    if (WifiManager.UNKNOWN_SSID.equals(ssid)) ssid = "";
                    Log.i(TAG, "config_;;; last ssid = " + ssid + " mWifiInfo = " + mWifiInfo.toString() + " getActiveNetworkInfo = " + connManager.getActiveNetworkInfo().toString());
                    Log.d(TAG, "config_;;; ssid: " + ssid);
                    wifi_device_et_ssid.setText(ssid);
                    cache_ssid = PreferenceUtils.getString(ActifityConfigWifi.this, "appConfigue", "ssid");
                    cache_psw = PreferenceUtils.getString(ActifityConfigWifi.this, "appConfigue", "password");
                    // The saved password is offered only when the cached name matches the current
                    // one; otherwise the field is cleared, so one network's password isn't offered
                    // for another.
                    if(cache_ssid != null && cache_ssid.equals(ssid)) {
                        wifi_device_et_psw.setText(cache_psw);
                        // Puts the cursor after the prefilled password.
                        wifi_device_et_psw.setSelection(cache_psw.length());
                    }
                    else {
                        wifi_device_et_psw.setText("");
                    }
                }
            }
        } catch(Exception e) {
            //获取WiFi信息失败时忽略
        }
    }

    /**
     * Bytes are read from the lowest up because the address is stored low byte first. Example:
     * 0x0101A8C0 gives 192.168.1.1. Masking the top byte after the shift keeps a negative int's
     * last part within 0 to 255.
     */
    private String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    /**
     * Finds any character from U+4E00 to U+9FA5, the common CJK ideograph block. str must not be
     * null, and an empty string gives false. Example: "home" gives false, while a name holding one
     * ideograph gives true.
     */
    public static boolean isContainChina(String str) {
        if (str.isEmpty()){return false;}
        Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]+");
        Matcher m = p.matcher(str);
        return m.find();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Builds the receiver once but re-attaches this activity as its listener on every call, since
     * unregisterNetworkReceiver detaches it.
     */
    private void registerNetworkReceiver() {
        if(mNetChangeBroadcast == null) {
            mNetChangeBroadcast = new NetChangeBroadcast();
        }
        mNetChangeBroadcast.listener = this;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetChangeBroadcast, filter);
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered;
     * that case is logged instead of crashing.
     */
    private void unregisterNetworkReceiver() {
        if(mNetChangeBroadcast != null) {
            mNetChangeBroadcast.listener = null;
            try {
                unregisterReceiver(mNetChangeBroadcast);
            } catch(IllegalArgumentException e) {
                LogUtil.error(TAG, "unregisterReceiver Exception", e);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Pairs with the registration in onResume, so network changes aren't handled while the
        // screen is stopped.
        unregisterNetworkReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "config_;;; onDestroy");
        // Dismissing here keeps the dialog's window from outliving the activity.
        if (myDialog != null) {
            myDialog.dismiss();
            myDialog = null;
        }
        networkInfo =null;
        connManager = null;
        mWifiInfo = null;
        mWifiManager = null;
    }



}
