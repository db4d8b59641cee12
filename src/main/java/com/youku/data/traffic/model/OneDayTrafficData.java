package com.youku.data.traffic.model;

/**
 * Mobile data counted on one day, split into bytes covered by a carrier free-data plan and the
 * rest.
 */
public class OneDayTrafficData {
    public final String date;
    public long dayNormalBytes;
    public long dayFreeFlowBytes;

    public OneDayTrafficData(String date) {
        this.date = date;
    }

    public long getDayNormalBytes() {
        return dayNormalBytes;
    }

    public long getDayFreeFlowBytes() {
        return dayFreeFlowBytes;
    }
}
