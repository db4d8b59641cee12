package com.youku.vip.repository.entity.jsbirdge;

/**
 * The page's parameters of the member bridge's "webDisAllowEvent": "false" keeps the page's
 * touches from the parent views while a finger is down; any other value lets the parents have them.
 */
public class VipJSBridgeWebDisAllow {
    private String disallow = "";

    public String getDisallow() {
        return disallow;
    }

    public void setDisallow(String disallow) {
        this.disallow = disallow;
    }
}
