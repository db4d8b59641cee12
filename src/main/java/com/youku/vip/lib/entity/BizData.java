package com.youku.vip.lib.entity;

public class BizData {
    public BizData(String a0, String a1, String a2, String a3, String a4, String a5) {
    }
    public BizData() {
    }
    private String extr;
    public String getExtr() {
        return extr;
    }
    private String scene;
    public String getScene() {
        return scene;
    }
    private String state;
    public String getState() {
        return state;
    }
    private String errorMsg;
    public void setErrorMsg(String p0) {
        this.errorMsg = p0;
    }
    public void setExtr(String p0) {
        this.extr = p0;
    }
    public void setScene(String p0) {
        this.scene = p0;
    }
    public void setState(String p0) {
        this.state = p0;
    }
    private String type;
    public String getType() {
        return type;
    }
    public void setType(String p0) {
        this.type = p0;
    }
    private String utilityTime;
    public void setUtilityTime(String p0) {
        this.utilityTime = p0;
    }
}
