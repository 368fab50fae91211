/*
 * Tells the user the phone has no Wi-Fi link and offers a shortcut to the system Wi-Fi settings
 * and a button that continues to model selection. The continue button is set from the Wi-Fi radio
 * state on each resume and then kept in step with connectivity broadcasts delivered to
 * onNetChange. The receiver is registered in onResume and unregistered in onStop, so it listens
 * from resume until stop.
 */
package com.welnorex.cleanrobot.ui.config;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.robotix.chinese.R;
import com.welnorex.cleanrobot.BaseActivity;
import com.welnorex.cleanrobot.Broadcast.NetChangeBroadcast;
import com.welnorex.cleanrobot.Broadcast.NetChangeListener;
import com.welnorex.cleanrobot.application.RobotApplication;

public class ActivityNoWifiNetSetting extends BaseActivity implements NetChangeListener{
    private LinearLayout ll_back;
    private Button net_setting_btn;
    private TextView text_not_connect_des_shadow_go;
    private NetChangeBroadcast mNetChangeBroadcast;

    @Override
    protected void initViews() {
        setContentView(R.layout.activity_net_setting_no_wifi);
        RobotApplication.getInstance().addActivity(this);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        net_setting_btn = (Button) findViewById(R.id.net_setting_btn);
        text_not_connect_des_shadow_go = (TextView) findViewById(R.id.text_not_connect_des_shadow_go);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The state is re-read on every resume because the user may be returning from the system
        // Wi-Fi settings.
        WifiManager wifiManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
        if(wifiManager!=null){
            // Only WIFI_STATE_DISABLED turns the button off; disabling, enabling, enabled and
            // unknown states all leave it on until the next connectivity broadcast changes it.
            int wifiState=wifiManager.getWifiState();
            switch (wifiState){
                case WifiManager.WIFI_STATE_DISABLED:
                    net_setting_btn.setEnabled(false);
                    break;
                case WifiManager.WIFI_STATE_DISABLING:
                    net_setting_btn.setEnabled(true);
                    break;
                default:
                    net_setting_btn.setEnabled(true);
                    break;
            }
        }
        registerNetworkReceiver();
    }
    @Override
    protected void setListeners() {
        ll_back.setOnClickListener(this);
        net_setting_btn.setOnClickListener(this);
        text_not_connect_des_shadow_go.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.text_not_connect_des_shadow_go:
                startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                break;
            case R.id.net_setting_btn:
                // Opens model selection and finishes this screen, so back from there does not
                // return here.
                Intent intent = new Intent(ActivityNoWifiNetSetting.this, ActivityDeviceType.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNetChange(int type) {
        switch (type){
            case ConnectivityManager.TYPE_WIFI:
                net_setting_btn.setEnabled(true);
                break;
            default:
                net_setting_btn.setEnabled(false);
                break;
        }
    }

    private void registerNetworkReceiver(){
        // The receiver object is created once and reused, since onResume can run many times; the
        // listener is reattached each time because unregisterNetworkReceiver clears it.
        if(mNetChangeBroadcast == null){
            mNetChangeBroadcast = new NetChangeBroadcast();
        }
        mNetChangeBroadcast.listener = this;
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mNetChangeBroadcast, mIntentFilter);
    }

    private void unregisterNetworkReceiver(){
        if(mNetChangeBroadcast != null){
            mNetChangeBroadcast.listener = null;
            // unregisterReceiver throws IllegalArgumentException when the receiver is not
            // currently registered, and that case is ignored.
            try{
                unregisterReceiver(mNetChangeBroadcast);
            }catch (IllegalArgumentException e){}
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pairs with the registration in onResume: each return to the foreground registers again
        // and each stop removes it.
        unregisterNetworkReceiver();
    }
}
