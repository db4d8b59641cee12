/*
 * Holds one scene's atmosphere styling as plain strings. These are a background image path, logo,
 * top logo, bottom logo and slogan paths, and colours for theme, title, subtitle, reason text,
 * reason background, card footer and selected button. Every field starts null and changes only
 * through its setter. Nothing here parses or validates, so colour and path formats are whatever
 * the caller stored. toString renders most of the values as labelled text.
 */
package com.alibaba.vase.v2.petals.theatrecollection.atmosphere.model;

import app.common.helpers.MiscUtils;

public class AtmosphereData {
    private String sceneBgImgPath;
    /**
     * This is the only field that toString leaves out of its output.
     */
    private String sceneButtonSelectBgColor;
    private String sceneCardFooterBgColor;
    private String sceneLogoBottomPath;
    private String sceneLogoPath;
    private String sceneLogoTopPath;
    private String sceneReasonBgColor;
    private String sceneReasonTextColor;
    private String sceneSloganPath;
    private String sceneSubTitleColor;
    private String sceneThemeColor;
    private String sceneTitleColor;

    public String getSceneBgImgPath() {
        return this.sceneBgImgPath;
    }

    public String getSceneButtonSelectBgColor() {
        return this.sceneButtonSelectBgColor;
    }

    public String getSceneCardFooterBgColor() {
        return this.sceneCardFooterBgColor;
    }

    public String getSceneLogoBottomPath() {
        return this.sceneLogoBottomPath;
    }

    public String getSceneLogoPath() {
        return this.sceneLogoPath;
    }

    public String getSceneLogoTopPath() {
        return this.sceneLogoTopPath;
    }

    public String getSceneReasonBgColor() {
        return this.sceneReasonBgColor;
    }

    public String getSceneReasonTextColor() {
        return this.sceneReasonTextColor;
    }

    public String getSceneSloganPath() {
        return this.sceneSloganPath;
    }

    public String getSceneSubTitleColor() {
        return this.sceneSubTitleColor;
    }

    public String getSceneThemeColor() {
        return this.sceneThemeColor;
    }

    public String getSceneTitleColor() {
        return this.sceneTitleColor;
    }

    /**
     * Each setter stores the reference exactly as given, null or empty included; nothing is
     * trimmed, checked or converted.
     */
    public void setSceneBgImgPath(String str) {
        this.sceneBgImgPath = str;
    }

    public void setSceneButtonSelectBgColor(String str) {
        this.sceneButtonSelectBgColor = str;
    }

    public void setSceneCardFooterBgColor(String str) {
        this.sceneCardFooterBgColor = str;
    }

    public void setSceneLogoBottomPath(String str) {
        this.sceneLogoBottomPath = str;
    }

    public void setSceneLogoPath(String str) {
        this.sceneLogoPath = str;
    }

    public void setSceneLogoTopPath(String str) {
        this.sceneLogoTopPath = str;
    }

    public void setSceneReasonBgColor(String str) {
        this.sceneReasonBgColor = str;
    }

    public void setSceneReasonTextColor(String str) {
        this.sceneReasonTextColor = str;
    }

    public void setSceneSloganPath(String str) {
        this.sceneSloganPath = str;
    }

    public void setSceneSubTitleColor(String str) {
        this.sceneSubTitleColor = str;
    }

    public void setSceneThemeColor(String str) {
        this.sceneThemeColor = str;
    }

    public void setSceneTitleColor(String str) {
        this.sceneTitleColor = str;
    }

    /**
     * Each helper call takes the previous field's value, a quote character and the next field's
     * label. So the labels written in these string literals, not the order of the field
     * declarations, decide the output order. finishBuilder closes the text with the last value,
     * its quote and a closing brace.
     */
    public String toString() {
        StringBuilder m2 = MiscUtils.startBuilder("AtmosphereData{sceneBgImgPath='");
        MiscUtils.appendField(m2, this.sceneBgImgPath, '\'', ", sceneCardFooterBgColor='");
        MiscUtils.appendField(m2, this.sceneCardFooterBgColor, '\'', ", sceneLogoPath='");
        MiscUtils.appendField(m2, this.sceneLogoPath, '\'', ", sceneReasonBgColor='");
        MiscUtils.appendField(m2, this.sceneReasonBgColor, '\'', ", sceneReasonTextColor='");
        MiscUtils.appendField(m2, this.sceneReasonTextColor, '\'', ", sceneSloganPath='");
        MiscUtils.appendField(m2, this.sceneSloganPath, '\'', ", sceneSubTitleColor='");
        MiscUtils.appendField(m2, this.sceneSubTitleColor, '\'', ", sceneThemeColor='");
        MiscUtils.appendField(m2, this.sceneThemeColor, '\'', ", sceneTitleColor='");
        // The top and bottom logo paths come last in the output, after the title colour, although
        // they are declared earlier among the fields.
        MiscUtils.appendField(m2, this.sceneTitleColor, '\'', ", sceneLogoTopPath='");
        MiscUtils.appendField(m2, this.sceneLogoTopPath, '\'', ", sceneLogoBottomPath='");
        return MiscUtils.finishBuilder(m2, this.sceneLogoBottomPath, '\'', '}').toString();
    }
}
