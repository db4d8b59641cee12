/*
 * Holds picture-in-picture switches and tiny-window prompt texts read from a JSON config object;
 * parseData builds an instance and plain getters and setters expose the fields. A switch field
 * becomes true only when its value is the string "1". Text values are copied as read, and the
 * toast settings come from a nested toastConfig object when one is present. The class implements
 * Serializable, so instances can go through Java serialization.
 */
package com.youku.newdetail.ui.scenes.pip;

import app.modules.common.json.JsonUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class PipConfigBean implements Serializable {

    private boolean smallWindowPlayerSwitch = false;
    private boolean autoSwitch = false;
    private boolean entrySmallAminSwitch = false;
    private boolean smallWindowAutoLabelSwitch= false;
    /**
     * Starts true, but parseData always overwrites it from smallWindowSubPageSwitch.
     */
    private boolean enterTinyWindowSwitch = true;

    private String  enterTinyWindowTitle;
    private String  enterTinyWindowSubtitle;
    /**
     * Stays 0 when the config has no toastConfig object.
     */
    private int  enterTinyWindowInterval;
    private String  enterTinyWindowNoPermissionToast;
    private String  enterTinyWindowScheduleToast;

    /**
     * Each switch is tested with "1".equals, so a missing key, null, "0" or "true" all give false.
     * Several JSON keys differ from the field names: smallWindowSubPageSwitch sets
     * enterTinyWindowSwitch, and popWindowTitle and popWindowSubtitle set the title and subtitle.
     */
    public static PipConfigBean parseData(JSONObject data) {
        PipConfigBean configBean = new PipConfigBean();
        configBean.setSmallWindowPlayerSwitch("1".equals(JsonUtils.getString(data, "smallWindowPlayerSwitch")));
        configBean.setAutoSwitch("1".equals(JsonUtils.getString(data, "autoSwitch")));
        configBean.setEntrySmallAminSwitch("1".equals(JsonUtils.getString(data, "entrySmallAminSwitch")));
        configBean.setSmallWindowAutoLabelSwitch("1".equals(JsonUtils.getString(data, "smallWindowAutoLabelSwitch")));
        // Only this key is read with "1" as an extra argument, the same literal it is then
        // compared with.
        configBean.setEnterTinyWindowSwitch("1".equals(JsonUtils.getString(data, "smallWindowSubPageSwitch","1")));
        configBean.setEnterTinyWindowTitle(JsonUtils.getString(data,"popWindowTitle"));
        configBean.setEnterTinyWindowSubtitle(JsonUtils.getString(data,"popWindowSubtitle"));

        // Without toastConfig the interval stays 0 and both toast texts stay null. With it,
        // frequency fills the interval (30 is passed alongside), scheduleText fills the schedule
        // toast and disableText fills the no-permission toast.
        JSONObject toastConfig = JsonUtils.getJSONObject(data, "toastConfig");
        if(toastConfig != null){
            configBean.setEnterTinyWindowInterval(JsonUtils.getInt(toastConfig,"frequency",30));
            configBean.setEnterTinyWindowScheduleToast(JsonUtils.getString(toastConfig,"scheduleText"));
            configBean.setEnterTinyWindowNoPermissionToast(JsonUtils.getString(toastConfig,"disableText"));
        }
        return configBean;
    }

    public boolean isSmallWindowPlayerSwitch() {
        return smallWindowPlayerSwitch;
    }

    public void setSmallWindowPlayerSwitch(boolean smallWindowPlayerSwitch) {
        this.smallWindowPlayerSwitch = smallWindowPlayerSwitch;
    }

    public boolean isAutoSwitch() {
        return autoSwitch;
    }

    public void setAutoSwitch(boolean autoSwitch) {
        this.autoSwitch = autoSwitch;
    }

    public boolean isEntrySmallAminSwitch() {
        return entrySmallAminSwitch;
    }

    public void setEntrySmallAminSwitch(boolean entrySmallAminSwitch) {
        this.entrySmallAminSwitch = entrySmallAminSwitch;
    }

    public boolean isSmallWindowAutoLabelSwitch() {
        return smallWindowAutoLabelSwitch;
    }

    public void setSmallWindowAutoLabelSwitch(boolean smallWindowAutoLabelSwitch) {
        this.smallWindowAutoLabelSwitch = smallWindowAutoLabelSwitch;
    }

    public boolean isEnterTinyWindowSwitch() {
        return enterTinyWindowSwitch;
    }

    public void setEnterTinyWindowSwitch(boolean enterTinyWindowSwitch) {
        this.enterTinyWindowSwitch = enterTinyWindowSwitch;
    }

    public String getEnterTinyWindowTitle() {
        return enterTinyWindowTitle;
    }

    public void setEnterTinyWindowTitle(String enterTinyWindowTitle) {
        this.enterTinyWindowTitle = enterTinyWindowTitle;
    }

    public String getEnterTinyWindowSubtitle() {
        return enterTinyWindowSubtitle;
    }

    public void setEnterTinyWindowSubtitle(String enterTinyWindowSubtitle) {
        this.enterTinyWindowSubtitle = enterTinyWindowSubtitle;
    }

    public int getEnterTinyWindowInterval() {
        return enterTinyWindowInterval;
    }

    public void setEnterTinyWindowInterval(int enterTinyWindowInterval) {
        this.enterTinyWindowInterval = enterTinyWindowInterval;
    }

    public String getEnterTinyWindowNoPermissionToast() {
        return enterTinyWindowNoPermissionToast;
    }

    public void setEnterTinyWindowNoPermissionToast(String enterTinyWindowNoPermissionToast) {
        this.enterTinyWindowNoPermissionToast = enterTinyWindowNoPermissionToast;
    }

    public String getEnterTinyWindowScheduleToast() {
        return enterTinyWindowScheduleToast;
    }

    public void setEnterTinyWindowScheduleToast(String enterTinyWindowScheduleToast) {
        this.enterTinyWindowScheduleToast = enterTinyWindowScheduleToast;
    }

    /**
     * Text fields that were never set print as null.
     */
    @Override
    public String toString() {
        return "PipConfigBean{" +
                "smallWindowPlayerSwitch=" + smallWindowPlayerSwitch +
                ", autoSwitch=" + autoSwitch +
                ", entrySmallAminSwitch=" + entrySmallAminSwitch +
                ", smallWindowAutoLabelSwitch=" + smallWindowAutoLabelSwitch +
                ", enterTinyWindowSwitch=" + enterTinyWindowSwitch +
                ", enterTinyWindowTitle=" + enterTinyWindowTitle +
                ", enterTinyWindowSubtitle=" + enterTinyWindowSubtitle +
                ", enterTinyWindowInterval=" + enterTinyWindowInterval +
                ", enterTinyWindowNoPermissionToast=" + enterTinyWindowNoPermissionToast +
                ", enterTinyWindowScheduleToast=" + enterTinyWindowScheduleToast +
                '}';
    }
}
