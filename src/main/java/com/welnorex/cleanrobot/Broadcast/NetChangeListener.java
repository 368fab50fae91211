package com.welnorex.cleanrobot.Broadcast;

/**
 * Told the network status on every connectivity broadcast.
 */
public interface NetChangeListener {
    void onNetChange(int netStatus);
}
