package com.youku.oneadsdk.model.point;

import java.io.Serializable;

/**
 * The landing parameters of a clickable area, bound by fastjson: the url it opens and, for
 * login-and-promote clicks, the promotion to submit (event name, asac code, promotion and scene).
 */
public class ParamsInfo implements Serializable {
    private String url;
    private String ename;
    private String asac;
    private String promotion;
    private String scene;

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getEname() { return ename; }
    public void setEname(String ename) { this.ename = ename; }
    public String getAsac() { return asac; }
    public void setAsac(String asac) { this.asac = asac; }
    public String getPromotion() { return promotion; }
    public void setPromotion(String promotion) { this.promotion = promotion; }
    public String getScene() { return scene; }
    public void setScene(String scene) { this.scene = scene; }
}
