package com.youku.newdetail.data;

/**
 * The atmosphere of the function bar card (10080): the background picture a campaign puts behind
 * it.
 */
public class BottomBarAtmosphereData extends BaseAtmosphereData {
    public String bgUrl;

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }
}
