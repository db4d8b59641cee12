// Stand-in for the Alimama ad SDK (com.alimm.xadsdk): plain data holders; no ads are loaded.
package com.alimm.xadsdk.base.model;

public class LandingInfo {
    public LandingInfo(int a0, String a1) {
        this.type = a0;
        this.url = a1;
    }
    private int type;
    public int getType() {
        return type;
    }
    private String url;
    public String getUrl() {
        return url;
    }
}
