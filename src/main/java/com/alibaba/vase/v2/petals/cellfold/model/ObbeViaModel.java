/*
 * Adapts a ComponentItem for the fold cell. parseModel stores the item, its BasicItemValue, the
 * mark and the component's newline flag, and each getter then reads from that stored state.
 * parseModel must run first: getDynamicReasons reads the item's property JSON directly, and the
 * other getters read the stored item value. getImageUrl uses a global switch to choose between the
 * static and the animated image.
 */
package com.alibaba.vase.v2.petals.cellfold.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.config.SwitchUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.cellfold.contract.ObbeViaContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.pom.property.WaterMark;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ObbeViaModel extends AbsModel<ComponentItem> implements ObbeViaContract$Model<ComponentItem> {
    /**
     * Set on every parseModel call, even when its property is not a BasicItemValue.
     */
    public ComponentItem item;
    /**
     * Only replaced when the new item's property is a BasicItemValue; otherwise the value from an
     * earlier parse is kept.
     */
    public BasicItemValue itemValue;
    /**
     * Taken from the item value during parseModel; getMark returns this field rather than reading
     * itemValue again.
     */
    public Mark mark;
    /**
     * Stays false unless the component's property is a BasicComponentValue, and it is not cleared
     * on a later parse.
     */
    public boolean enableNewline;

    @Override
    public WaterMark getWatermark() {
        WaterMark watermark;
        // The watermark is read once into a local; the result is null when there is no item value
        // or no watermark.
        return (this.itemValue == null || (watermark = this.itemValue.watermark) == null) ? null : watermark;
    }

    @Override
    public List<String> getDynamicReasons() {
        // Low-end devices get null rather than an empty list, so callers must handle both.
        if (DeviceUtils.isLowEndDevice()) {
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        // Throws if item is null; a missing property or data map yields an empty list.
        if (!(this.item.getProperty() == null || this.item.getProperty().getData() == null)) {
            JSONArray jsonArray = this.item.getProperty().getData().getJSONArray("dynamicReasons");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Example: [{"text":{"title":"A"}}, {"text":{}}, null] yields ["A"], because
                    // entries without a non-empty text.title are skipped.
                    if (!(jsonObject == null || jsonObject.getJSONObject("text") == null || TextUtils.isEmpty(jsonObject.getJSONObject("text").getString("title")))) {
                        list.add(jsonObject.getJSONObject("text").getString("title"));
                    }
                }
            }
        }
        return list;
    }

    @Override
    public Action getReasonAction() {
        if (this.itemValue != null && this.itemValue.reason != null) {
            return this.itemValue.reason.action;
        }
        return null;
    }

    @Override
    public Reason getReason() {
        if (this.itemValue != null) {
            return this.itemValue.reason;
        }
        return null;
    }

    @Override
    public boolean enableVideoPreview() {
        // Only the exact value 1 turns preview on; 0 or any other value leaves it off.
        return this.itemValue != null && this.itemValue.enableLongTouchPreview == 1;
    }

    @Override
    public Action getAction() {
        // itemValue may still be null here, and resolving the action is left entirely to
        // DebugModule.
        return DebugModule.getActionFromBasicItem(this.itemValue);
    }

    @Override
    public Map<String, Serializable> getExtraExtend() {
        if (this.itemValue != null) {
            return this.itemValue.extraExtend;
        }
        return null;
    }

    @Override
    public String getImageUrl() {
        if (this.itemValue == null) {
            return null;
        }
        // Example: with img "a.jpg" and gifImg "b.gif", the switch on gives "a.jpg" and off gives
        // "b.gif". If the preferred field is empty, the other one is returned, even when it is
        // empty too.
        if (SwitchUtil.preferStaticImage()) {
            return !TextUtils.isEmpty(this.itemValue.img) ? this.itemValue.img : this.itemValue.gifImg;
        }
        return !TextUtils.isEmpty(this.itemValue.gifImg) ? this.itemValue.gifImg : this.itemValue.img;
    }

    @Override
    public Mark getMark() {
        return this.mark;
    }

    @Override
    public String getSubtitle() {
        if (this.itemValue != null) {
            return this.itemValue.subtitle;
        }
        return null;
    }

    @Override
    public String getSummary() {
        if (this.itemValue != null) {
            return this.itemValue.summary;
        }
        return null;
    }

    @Override
    public String getSummaryType() {
        if (this.itemValue != null) {
            return this.itemValue.summaryType;
        }
        return null;
    }

    @Override
    public String getTitle() {
        if (this.itemValue != null) {
            return this.itemValue.title;
        }
        return null;
    }

    @Override
    public boolean isNewline() {
        return this.enableNewline;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        this.item = componentItem;
        // A null property fails the instanceof test, so an item without a BasicItemValue changes
        // only the item field.
        if (componentItem != null && (componentItem.getProperty() instanceof BasicItemValue)) {
            BasicItemValue basicItemValue = (BasicItemValue) componentItem.getProperty();
            this.itemValue = basicItemValue;
            this.mark = basicItemValue.mark;
            if (!(componentItem.getModule() == null || !(componentItem.getModule().getProperty() instanceof BasicModuleValue))) {
                BasicModuleValue basicModuleValue = (BasicModuleValue) componentItem.getModule().getProperty();
                if (basicModuleValue.getExtraExtend() != null && basicModuleValue.getExtraExtend().containsKey("radius")) {
                    DebugModule.parseIntOrZero(String.valueOf(basicModuleValue.getExtraExtend().get("radius")));
                } else if (basicModuleValue.getExtraExtend() != null && basicModuleValue.getExtraExtend().containsKey("cardType")) {
                    "CORNER_RADIUS".equals(basicModuleValue.getExtraExtend().get("cardType"));
                }
            }
            // The newline flag comes from the component, not from the item, so every cell in one
            // component shares it.
            if (!(componentItem.getComponent() == null || !(componentItem.getComponent().getProperty() instanceof BasicComponentValue))) {
                this.enableNewline = ((BasicComponentValue) componentItem.getComponent().getProperty()).isEnableNewline();
            }
        }
        DebugConfig.isDebug();
    }
}
