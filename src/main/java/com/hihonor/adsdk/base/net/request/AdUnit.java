/*
 * Holds the ad unit part of a request as a mutable bean. Callers fill it through setters and read
 * it back through matching getters, with no validation or derived state in between.
 */
package com.hihonor.adsdk.base.net.request;

import java.util.List;

public class AdUnit {
    private String adType;
    private String adUnitId;
    /**
     * The setter and getter hand over the same list reference, so later changes the caller makes
     * to its own list show up here. The field is null until set, while the int fields below start
     * at 0.
     */
    private List<String> excludeIds;
    private int height;
    private int renderMode;
    private int width;

    public String getAdType() {
        return this.adType;
    }

    public String getAdUnitId() {
        return this.adUnitId;
    }

    public List<String> getExcludeIds() {
        return this.excludeIds;
    }

    public int getHeight() {
        return this.height;
    }

    public int getRenderMode() {
        return this.renderMode;
    }

    public int getWidth() {
        return this.width;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setExcludeIds(List<String> excludeIds) {
        this.excludeIds = excludeIds;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRenderMode(int renderMode) {
        this.renderMode = renderMode;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
