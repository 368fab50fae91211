/*
 * Forwards connectivity changes to the native layer and to a listener. onReceive ignores other
 * actions and builds one NetworkStatus helper on first use. Only when the network type differs
 * from the last one seen does it pass the type, name and IP text to NativeCaller.SetNetStatus.
 */
package com.welnorex.cleanrobot.Broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.logger.util.LogUtil;
import com.welnorex.cleanrobot.nativecaller.NativeCaller;
import com.welnorex.cleanrobot.utils.NetworkStatus;

public class NetChangeBroadcast extends BroadcastReceiver {
    private static final String TAG = NetChangeBroadcast.class.getSimpleName();
    public NetChangeListener listener;
    private NetworkStatus netHelper;
    /**
     * Last type pushed to native; a first broadcast of type 0 matches it and is not pushed.
     */
    private int netStatus = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        LogUtil.debug(TAG, "onReceive -> action : " + action);
        if (!TextUtils.equals(action, ConnectivityManager.CONNECTIVITY_ACTION))
            return;
        if (netHelper == null)
            netHelper = new NetworkStatus(context);
        int type = netHelper.getNetworkType();
        if (netStatus != type) {
            netStatus = type;
            String netName = netHelper.getNetName();
            int ip;
            // With no Wi-Fi info, the address sent is the conversion of 0.
            if (netHelper.wifiInfo == null) {
                ip = 0;
            } else {
                ip = netHelper.wifiInfo.getIpAddress();
            }
            NativeCaller.SetNetStatus(netStatus, netName, NetworkStatus.intToIp(ip));
            LogUtil.debug(TAG, "SetNetStatus : " + netStatus);
        }
        // The listener is called on every connectivity broadcast, even when the type is unchanged.
        if (listener != null)
            listener.onNetChange(netStatus);
    }
}
