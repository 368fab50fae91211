package com.welnorex.cleanrobot.bean;

/**
 * A cleaning mode with its label and its two icons.
 */
public class ModeInfo {
    private boolean enable;
    private int enableImageResId;
    private int disableImageResId;
    private int textResId;

    public boolean isEnable() {
        return enable;
    }

    public int getEnableImageResId() {
        return enableImageResId;
    }

    public int getDisableImageResId() {
        return disableImageResId;
    }

    public int getTextResId() {
        return textResId;
    }
}
