package com.welnorex.cleanrobot;

/**
 * Callback for one native network message: its command, its type (0 JSON, 1 binary, 2 both), the
 * JSON text and the bytes with their length.
 */
public interface NetMessageListener {
    void NetMessage(int rs_cmd, int msg_type, String data_json, byte[] data_byte, int data_length);
}
