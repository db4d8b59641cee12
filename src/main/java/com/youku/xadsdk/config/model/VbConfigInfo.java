/*
 * Holds configuration values that fastjson fills from JSON, with each field bound to the key named
 * in its JSONField annotation and the field initializer as the value when that key is absent.
 * Flags are stored as ints and read back as booleans that are true only for the value 1, so 0 or
 * any other number reads as off. Numeric settings are returned exactly as stored. Most setters
 * return this so that calls can be chained.
 */
package com.youku.xadsdk.config.model;

import ads.xad.sdk.config.RestrictionUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class VbConfigInfo implements Serializable {

    /**
     * The default for this flag is whatever RestrictionUtils.isRestricted() returns when the
     * object is constructed, and getEnabled treats only 1 as enabled.
     */
    @JSONField(name = "enable")
    private int mEnabled = RestrictionUtils.isRestricted();
    @JSONField(name = "enablePreload")
    private int mEnablePreloadVb = 1;
    @JSONField(name = "preReqTimeout")
    private int mPreReqTimeout = 10000;
    @JSONField(name = "hideThuDelayTime")
    private int mHideThuDelayTime = 30;
    @JSONField(name = "preReqDelayTime")
    private int mPreReqDelayTime = 60000;
    @JSONField(name = "coverTimes")
    private int mCoverTimes = 2;
    @JSONField(name = "showNativeShakeAd")
    private int mEnableNativeShakeAd = 1;
    @JSONField(name = "shakeThreshold")
    private int mShakeThreshold = 18;

    public int getCoverTimes() {
        return this.mCoverTimes;
    }

    public boolean getEnableNativeShakeAd() {
        return this.mEnableNativeShakeAd == 1;
    }

    public boolean getEnablePreloadVb() {
        return this.mEnablePreloadVb == 1;
    }

    public boolean getEnabled() {
        return this.mEnabled == 1;
    }

    public int getHideThuDelayTime() {
        return this.mHideThuDelayTime;
    }

    public int getPreReqDelayTime() {
        return this.mPreReqDelayTime;
    }

    public int getPreReqTimeout() {
        return this.mPreReqTimeout;
    }

    public int getShakeThreshold() {
        return this.mShakeThreshold;
    }

    public VbConfigInfo setCoverTimes(int coverTimes) {
        this.mCoverTimes = coverTimes;
        return this;
    }

    /**
     * Unlike the other setters, this one and setShakeThreshold return void and cannot be chained.
     */
    public void setEnableNativeShakeAd(int enableNativeShakeAd) {
        this.mEnableNativeShakeAd = enableNativeShakeAd;
    }

    public VbConfigInfo setEnablePreloadVb(int enablePreloadVb) {
        this.mEnablePreloadVb = enablePreloadVb;
        return this;
    }

    public VbConfigInfo setEnabled(int enabled) {
        this.mEnabled = enabled;
        return this;
    }

    public VbConfigInfo setHideThuDelayTime(int hideThuDelayTime) {
        this.mHideThuDelayTime = hideThuDelayTime;
        return this;
    }

    public VbConfigInfo setPreReqDelayTime(int preReqDelayTime) {
        this.mPreReqDelayTime = preReqDelayTime;
        return this;
    }

    public VbConfigInfo setPreReqTimeout(int preReqTimeout) {
        this.mPreReqTimeout = preReqTimeout;
        return this;
    }

    public void setShakeThreshold(int shakeThreshold) {
        this.mShakeThreshold = shakeThreshold;
    }
}
