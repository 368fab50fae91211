package com.welnorex.cleanrobot;

/**
 * Callback for AP configuration messages, each a numeric code with a text.
 */
public interface ApConfigListener {
    public abstract void ApConfigMessage(int i, String s);
}
