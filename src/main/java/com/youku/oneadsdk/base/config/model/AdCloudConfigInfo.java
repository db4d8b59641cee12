package com.youku.oneadsdk.base.config.model;

import java.io.Serializable;

/**
 * Cloud config of an ad type, bound by fastjson.
 */
public class AdCloudConfigInfo implements Serializable {
    /** Whether the ad type is on; on when the config leaves it out. */
    private boolean enable = true;

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
