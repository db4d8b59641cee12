/*
 * Holds one enable flag bound to the JSON key "enable", which defaults to the value of
 * RestrictionUtils.isRestricted(); getEnabled is true only when the stored int is 1.
 */
package com.youku.xadsdk.config.model;

import ads.xad.sdk.config.RestrictionUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class WindowConfigInfo implements Serializable {

    @JSONField(name = "enable")
    private int mEnabled = RestrictionUtils.isRestricted();

    public boolean getEnabled() {
        return this.mEnabled == 1;
    }

    public WindowConfigInfo setEnabled(int enabled) {
        this.mEnabled = enabled;
        return this;
    }
}
