/*
 * Holds multi-screen display settings as raw strings, filled from a JSON object by parser.
 * parseData reads eleven keys with "" as the default; entranceIconUrl is filled only through its
 * setter. Feature checks are true only for the exact string "1", and the colour getters fall back
 * to DEFAULT_COLOR when a value is null or empty.
 */
package com.youku.detail.bean;

import android.text.TextUtils;

import internal.app.detail.util.TLogReporter;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class MultiScreenConfigData implements Serializable{
    /**
     * Flags are kept as strings and read as booleans only through the is-methods.
     */
    private String enableActiveFeature;
    private String enablePlayAfterFeature;
    private String entranceIconUrl;
    private String icon;
    private String backgroundImg;
    private String topMaskColor;
    private String bottomMaskColor;
    private String leftMaskStartColor;
    private String leftMaskCenterColor;
    private String leftMaskEndColor;
    private String businessType;
    private String enableAiSearch;

    /**
     * Exact match: "true", " 1" or "01" all count as disabled.
     */
    private static final String VALUE_ENABLE          = "1";
    public static final String DEFAULT_COLOR          = "#242424";

    /**
     * A null object leaves every field null rather than "", yet the colour getters still give the
     * default and the flags read false.
     */
    private void parseData(JSONObject object) {
        if (object == null) {
            return;
        }
        // A missing key is stored as "", not null.
        setEnableActiveFeature(TLogReporter.getString(object, "enableActiveFeature", ""));
        setEnablePlayAfterFeature(TLogReporter.getString(object, "enablePlayAfterFeature", ""));
        setIcon(TLogReporter.getString(object, "icon", ""));
        setBackgroundImg(TLogReporter.getString(object, "backgroundImg", ""));
        setTopMaskColor(TLogReporter.getString(object, "topMaskColor", ""));
        setBottomMaskColor(TLogReporter.getString(object, "bottomMaskColor", ""));
        setLeftMaskStartColor(TLogReporter.getString(object, "leftMaskStartColor", ""));
        setLeftMaskCenterColor(TLogReporter.getString(object, "leftMaskCenterColor", ""));
        setLeftMaskEndColor(TLogReporter.getString(object, "leftMaskEndColor", ""));
        setBusinessType(TLogReporter.getString(object, "businessType", ""));
        setEnableAiSearch(TLogReporter.getString(object, "enableAiSearch", ""));
    }

    /**
     * Never returns null; a null object gives an instance with all fields null.
     */
    public static MultiScreenConfigData parser(JSONObject object){
        MultiScreenConfigData info = new MultiScreenConfigData();
        info.parseData(object);
        return info;
    }

    /**
     * The constant is on the left, so a null field reads false instead of throwing.
     */
    public boolean isEnableActiveFeature() {
        return VALUE_ENABLE.equals(enableActiveFeature);
    }

    public String getEnableActiveFeature() {
        return enableActiveFeature;
    }

    public void setEnableActiveFeature(String enableActiveFeature) {
        this.enableActiveFeature = enableActiveFeature;
    }

    public String getEnablePlayAfterFeature() {
        return enablePlayAfterFeature;
    }

    public void setEnablePlayAfterFeature(String enablePlayAfterFeature) {
        this.enablePlayAfterFeature = enablePlayAfterFeature;
    }

    /**
     * parseData never sets this, so it stays null unless the setter is called.
     */
    public String getEntranceIconUrl() {
        return entranceIconUrl;
    }

    public void setEntranceIconUrl(String entranceIconUrl) {
        this.entranceIconUrl = entranceIconUrl;
    }
    public String getIcon() {
        return icon;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }
    public String getBackgroundImg() {
        return backgroundImg;
    }
    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }
    public void setTopMaskColor(String topMaskColor) {
        this.topMaskColor = topMaskColor;
    }
    /**
     * Example: null or "" gives "#242424", while "#FF0000" comes back unchanged; the text is not
     * checked to be a colour.
     */
    public String getTopMaskColor() {
        if (TextUtils.isEmpty(topMaskColor)) {
            return DEFAULT_COLOR;
        }
        return topMaskColor;
    }
    public String getBottomMaskColor() {
        if (TextUtils.isEmpty(bottomMaskColor)) {
            return DEFAULT_COLOR;
        }
        return bottomMaskColor;
    }
    public void setBottomMaskColor(String bottomMaskColor) {
        this.bottomMaskColor = bottomMaskColor;
    }
    public String getLeftMaskStartColor() {
        if (TextUtils.isEmpty(leftMaskStartColor)) {
            return DEFAULT_COLOR;
        }
        return leftMaskStartColor;
    }
    public void setLeftMaskStartColor(String leftMaskStartColor) {
        this.leftMaskStartColor = leftMaskStartColor;
    }
    public String getLeftMaskCenterColor() {
        if (TextUtils.isEmpty(leftMaskCenterColor)) {
            return DEFAULT_COLOR;
        }
        return leftMaskCenterColor;
    }
    public void setLeftMaskCenterColor(String leftMaskCenterColor) {
        this.leftMaskCenterColor = leftMaskCenterColor;
    }
    public String getLeftMaskEndColor() {
        if (TextUtils.isEmpty(leftMaskEndColor)) {
            return DEFAULT_COLOR;
        }
        return leftMaskEndColor;
    }
    public void setLeftMaskEndColor(String leftMaskEndColor) {
        this.leftMaskEndColor = leftMaskEndColor;
    }

    /**
     * Same rule as isEnableActiveFeature: only "1" enables.
     */
    public boolean isEnablePlayAfterFeature() {
        return VALUE_ENABLE.equals(enablePlayAfterFeature);
    }
    public String getBusinessType() {
        return businessType;
    }
    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
    /**
     * No boolean helper exists for this flag; callers get the raw string, "" when the key was
     * missing.
     */
    public String getEnableAiSearch() {
        return enableAiSearch;
    }
    public void setEnableAiSearch(String enableAiSearch) {
        this.enableAiSearch = enableAiSearch;
    }
}
