package com.youku.xadsdk.playerad.model;

public class AdEvent {
    public AdEvent(int a0, java.util.HashMap a1) {
    }
    public AdEvent(int a0, java.util.Map a1) {
    }
    public AdEvent(int a0, Object a1) {
    }
    public AdEvent(int a0) {
    }
    private Object param;
    public Object getParam() {
        return param;
    }
    private int type;
    public int getType() {
        return type;
    }
}
