/*
 * Callback delivering one ApConfig message as a command code and data text.
 */
package com.welnorex.cleanrobot;

public interface ApConfigListener {
    void ApConfigMessage(int rs_cmd, String data);
}
