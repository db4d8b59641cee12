package com.youku.vip.repository.entity.jsbirdge;

/** The page's parameters of the member bridge's "VipGoPay": the key of the pay page to open. */
public class VipJSBridgeGoPayParamsEntity {
    private String pagekey;

    public String getPagekey() {
        return pagekey;
    }

    public void setPagekey(String pagekey) {
        this.pagekey = pagekey;
    }
}
