/*
 * Serializable plan record read through getters. Only enable has a setter, so switching a plan on
 * or off is the one change this type allows after loading.
 */
package com.welnorex.cleanrobot.bean;

import java.io.Serializable;

/**
 * A cleaning plan: day_time is minutes since midnight, weekday a mask whose bit 0 is Sunday.
 */
public class PlanTime implements Serializable {
    private int orderid;
    private int enable;
    private int repeat;
    /**
     * For example, 510 is 8:30 (510 / 60 = 8, 510 % 60 = 30).
     */
    private int day_time;
    /**
     * For example, 3 (binary 11) sets bit 0, Sunday, and bit 1.
     */
    private int weekday;

    public int getOrderid() {
        return orderid;
    }

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public int getRepeat() {
        return repeat;
    }

    public int getDay_time() {
        return day_time;
    }

    public int getWeekday() {
        return weekday;
    }

    @Override
    public String toString() {
        return "PlanTime{orderid=" + orderid + ", enable=" + enable + ", repeat=" + repeat + ", day_time=" + day_time + ", weekday=" + weekday + "}";
    }
}
