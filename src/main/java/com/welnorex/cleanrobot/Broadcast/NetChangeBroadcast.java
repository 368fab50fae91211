package com.welnorex.cleanrobot.Broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.logger.util.LogUtil;
import com.welnorex.cleanrobot.nativecaller.NativeCaller;
import com.welnorex.cleanrobot.utils.NetworkStatus;

/**
 * Passes connectivity changes to the native layer and notifies an optional listener.
 */
public class NetChangeBroadcast extends BroadcastReceiver {
    private static final String TAG = NetChangeBroadcast.class.getSimpleName();
    public NetChangeListener listener;
    private NetworkStatus netHelper;
    private int netStatus = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.debug(TAG, (new StringBuilder("onReceive -> action : ")).append(action).toString());
        // Every action other than the connectivity-change broadcast is ignored.
        if (!TextUtils.equals(action, "android.net.conn.CONNECTIVITY_CHANGE"))
            return;
        if (netHelper == null)
            netHelper = new NetworkStatus(context);
        int i = netHelper.getNetworkType();
        // The native layer hears only about real status changes; netStatus starts at 0.
        if (netStatus != i) {
            netStatus = i;
            int j = netStatus;
            String s = netHelper.getNetName();
            NetworkStatus networkhelper = netHelper;
            int k;
            // Without Wi-Fi info, the address sent is built from 0.
            if (networkhelper.wifiInfo == null) {
                k = 0;
            } else {
                k = networkhelper.wifiInfo.getIpAddress();
            }
            NativeCaller.SetNetStatus(j, s, NetworkStatus.intToIp(k));
            LogUtil.debug(TAG, (new StringBuilder("SetNetStatus : ")).append(netStatus).toString());
        }
        // The listener runs on every connectivity broadcast, even when the status is unchanged.
        if (listener != null)
            listener.onNetChange(netStatus);
    }
}
