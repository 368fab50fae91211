package com.welnorex.cleanrobot;

/**
 * Callback for one network message from ip, with its id, payload length and bytes.
 */
public interface NetMessageListener {
    void NetMessage(int messId, int paylen, String ip, byte[] pData, int nLen);
}
