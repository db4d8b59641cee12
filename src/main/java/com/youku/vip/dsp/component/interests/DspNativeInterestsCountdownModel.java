/*
 * Reads the native countdown card's content from the raw JSON when the model is parsed. The
 * "data.crmData.contentMap" object supplies the texts, end time and auto-open flags, and
 * "data.action" supplies the action. The icon and background addresses are fixed. Most getters
 * fall back to an empty string, 0 or an empty object when no content map has been parsed.
 */
package com.youku.vip.dsp.component.interests;

import app.core.arch.item.ComponentItem;
import app.core.vip.util.json.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.AbsModel;

public class DspNativeInterestsCountdownModel extends AbsModel<ComponentItem> implements DspNativeInterestsCountdownContract$Model<ComponentItem> {

    /**
     * Set only by parseModel; it stays null until a raw JSON has been seen. Most getters test it
     * before reading.
     */
    public JSONObject crmData;
    /**
     * Returned by getAction only while crmData is non-null; otherwise callers get a fresh empty
     * object.
     */
    public JSONObject actionJson;

    @Override
    public Long getEndTime() {
        if (null != crmData) {
            return JsonUtil.getLong(crmData, "endTime");
        } else {
            // With no content map the view receives 0 as the end time.
            return 0L;
        }
    }

    @Override
    public String getBubbleText() {
        if (null != crmData) {
            return JsonUtil.getString(crmData, "bubble_txt");
        } else {
            return "";
        }
    }

    @Override
    public JSONObject getAction() {
        if (null != crmData) {
            return actionJson;
        } else {
            // A new empty object on each call, so the presenter's auto-open call and bindAction
            // get separate instances.
            return new JSONObject();
        }
    }

    @Override
    public String getButtonText() {
        if (null != crmData) {
            return JsonUtil.getString(crmData, "button");
        } else {
            return "";
        }
    }

    @Override
    public String getSubtitle() {
        if (null != crmData) {
            return JsonUtil.getString(crmData, "subtitle");
        } else {
            return "";
        }
    }

    @Override
    public String getTitle() {
        if (null != crmData) {
            return JsonUtil.getString(crmData, "title");
        } else {
            return "";
        }
    }

    @Override
    public boolean isAutoOpenCashier() {
        // Both flags must be true: the auto-open tag and the passed frequency check.
        return JsonUtil.getBoolean(crmData, "auto_open_cashier") && JsonUtil.getBoolean(crmData, "auto_open_cashier_frequency_pass");
    }

    @Override
    public void parseModel(ComponentItem data) {
        // The nested checks stop quietly on a null item, property or raw JSON. In that case the
        // fields from any earlier parse stay in place.
        if (null != data) {
            if (null != data.getProperty()) {
                if (null != data.getProperty().rawJson) {
                    crmData = JsonUtil.getJSONObject(data.getProperty().rawJson, "data.crmData.contentMap");
                    actionJson = JsonUtil.getJSONObject(data.getProperty().rawJson, "data.action");
                }
            }
        }
    }

    @Override
    public String getIconUrl() {
        // Fixed address, independent of the parsed data.
        return "https://img.example/imgextra/countdown-icon.png";
    }

    @Override
    public String getBackgroundUrl() {
        // Fixed address, independent of the parsed data.
        return "https://material.example/prod/upload/countdown-background.png";
    }
}
