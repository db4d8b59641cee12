package com.youku.android.paysdk.payManager.entity;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Parameters of the old cashier: its weex page, the H5 page to fall back to and the caller's
 * extras.
 */
public class PayParams implements Serializable {
    private String WEEX_URL;
    private String WEEX_DEGRADE_H5_URL;
    private HashMap<String, String> extr;

    public String getWEEX_URL() {
        return WEEX_URL;
    }

    public void setWEEX_URL(String weexUrl) {
        this.WEEX_URL = weexUrl;
    }

    public String getWEEX_DEGRADE_H5_URL() {
        return WEEX_DEGRADE_H5_URL;
    }

    public void setWEEX_DEGRADE_H5_URL(String degradeH5Url) {
        this.WEEX_DEGRADE_H5_URL = degradeH5Url;
    }

    public HashMap<String, String> getExtr() {
        return extr;
    }

    public void setExtr(HashMap<String, String> extr) {
        this.extr = extr;
    }
}
