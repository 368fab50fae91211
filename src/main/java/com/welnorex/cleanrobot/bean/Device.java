package com.welnorex.cleanrobot.bean;

import com.robotix.chinese.R;

import java.io.Serializable;

/**
 * A robot, or a model on the device type grid. The device list keeps them in a cache file.
 */
public class Device implements Serializable {
    private int devid;
    private String alias;
    private String version;
    private int deviceType;
    private int defaultID;
    private String devsn;
    private int imageRes;

    public int getDevid() {
        return devid;
    }

    public void setDevid(int devid) {
        this.devid = devid;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDefaultID(int defaultID) {
        this.defaultID = defaultID;
    }

    public String getDevsn() {
        return devsn;
    }

    public void setDevsn(String devsn) {
        this.devsn = devsn;
    }

    /**
     * The picture that was set, else the one of the robot's model: 3 is the CRL 200A.
     */
    public int getImageRes() {
        if (imageRes != 0) {
            return imageRes;
        }
        return deviceType == 3 ? R.drawable.device_img200a : R.drawable.device_img100;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }

    /**
     * One robot is one device id, so binding it again does not list it twice.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Device && ((Device) o).devid == devid;
    }

    @Override
    public int hashCode() {
        return devid;
    }
}
