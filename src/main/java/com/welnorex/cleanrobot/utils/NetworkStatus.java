package com.welnorex.cleanrobot.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone's network and Wi-Fi state, read from ConnectivityManager and WifiManager.
 */
public class NetworkStatus {
    public final WifiManager wifiManager;
    private final ConnectivityManager connectivityManager;
    /** The Wi-Fi connection as last read; null while the active network is not Wi-Fi. */
    public WifiInfo wifiInfo;
    /** The results of the last startScan. */
    public List scanResults = new ArrayList();

    public NetworkStatus(Context context) {
        Context app = context.getApplicationContext();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        connectivityManager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        getNetworkType();
    }

    /**
     * The active network's type (ConnectivityManager.TYPE_*), or -1 for none. It also rereads
     * wifiInfo.
     */
    public int getNetworkType() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        int type = (info == null || !info.isConnected()) ? -1 : info.getType();
        wifiInfo = type == ConnectivityManager.TYPE_WIFI ? wifiManager.getConnectionInfo() : null;
        return type;
    }

    /**
     * The active network's type name, such as "WIFI" or "MOBILE", or "" for none.
     */
    public String getNetName() {
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    /**
     * The phone's Wi-Fi address as an int, 0 without Wi-Fi.
     */
    public int getStatusCode() {
        return wifiInfo == null ? 0 : wifiInfo.getIpAddress();
    }

    /**
     * Dotted form of an address int whose low byte is the first octet.
     */
    public static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 24) & 0xFF);
    }

    /**
     * The SSID the phone is joined to, without quotes, or "".
     */
    public String getSsid() {
        WifiInfo info = wifiManager.getConnectionInfo();
        return (info == null || info.getSSID() == null) ? "" : info.getSSID().replace("\"", "");
    }

    public int getWifiId() {
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null ? -1 : info.getNetworkId();
    }

    /**
     * Whether the phone is joined to the network of that id.
     */
    public boolean isConnected(int networkId) {
        return getWifiId() == networkId;
    }

    public void startScan() {
        wifiManager.startScan();
        scanResults = wifiManager.getScanResults();
    }

    /**
     * The SSIDs of the networks configured on the phone.
     */
    public List<String> getSsidList() {
        List<String> ssids = new ArrayList<>();
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations != null) {
            for (WifiConfiguration configuration : configurations) {
                ssids.add(configuration.SSID.replace("\"", ""));
            }
        }
        return ssids;
    }

    /**
     * An open network's configuration, as the robot's access point needs no password.
     */
    public static WifiConfiguration createConfiguration(String ssid) {
        WifiConfiguration configuration = new WifiConfiguration();
        configuration.SSID = "\"" + ssid + "\"";
        configuration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        return configuration;
    }
}
