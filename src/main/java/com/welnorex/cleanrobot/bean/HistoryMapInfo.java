package com.welnorex.cleanrobot.bean;

/**
 * One cleaning record: beginTime in seconds, totalArea in hundredths of a square metre, cleanRate
 * in minutes.
 */
public class HistoryMapInfo {
    private long beginTime;
    private int totalArea;
    private int cleanRate;

    public long getBeginTime() {
        return beginTime;
    }

    public int getTotalArea() {
        return totalArea;
    }

    public int getCleanRate() {
        return cleanRate;
    }
}
