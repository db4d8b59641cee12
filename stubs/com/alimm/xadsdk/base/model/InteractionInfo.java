// Stand-in for the Alimama ad SDK (com.alimm.xadsdk): plain data holders; no ads are loaded.
package com.alimm.xadsdk.base.model;

public class InteractionInfo {
    private com.alimm.xadsdk.base.model.InteractionCreativeInfo creativeInfo;
    public com.alimm.xadsdk.base.model.InteractionCreativeInfo getCreativeInfo() {
        return creativeInfo;
    }
    private CharSequence creativeType;
    public CharSequence getCreativeType() {
        return creativeType;
    }
    private String creativeUrl;
    public String getCreativeUrl() {
        return creativeUrl;
    }
    private int height;
    public int getHeight() {
        return height;
    }
    private java.util.Map<String, java.util.List<MonitorInfo>> monitorInfo;
    public java.util.Map<String, java.util.List<MonitorInfo>> getMonitorInfo() {
        return monitorInfo;
    }
    private int type;
    public int getType() {
        return type;
    }
    private int width;
    public int getWidth() {
        return width;
    }
    private int xCoord;
    public int getXCoord() {
        return xCoord;
    }
    private int yCoord;
    public int getYCoord() {
        return yCoord;
    }
    public void setHeight(int p0) {
        this.height = p0;
    }
    public void setWidth(int p0) {
        this.width = p0;
    }
    public void setXCoord(int p0) {
        this.xCoord = p0;
    }
    public void setYCoord(int p0) {
        this.yCoord = p0;
    }
}
