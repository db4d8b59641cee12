package com.youku.android.paysdk.payManager.entity;

import java.io.Serializable;

/**
 * What the play page opens its cashier with: the page name, the address to fall back to, and
 * the cashier parameters as a JSON string.
 */
public class PlayPagePayParamsEntity implements Serializable {
    private String pageName;
    private String defaultAddress;
    private String params;

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(String defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
