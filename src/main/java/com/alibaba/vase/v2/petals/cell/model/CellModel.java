/*
 * Holds the data for one cell and serves it to the presenter. parseModel must run first: it stores
 * the item and, when the item's property is a BasicItemValue, caches that value, its mark, and the
 * enableNewline flag from the component. Most getters then read from the cached itemValue and
 * return null or false when it is absent. getDynamicReasons instead reads raw JSON from the stored
 * item's data.
 */
package com.alibaba.vase.v2.petals.cell.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.device.api.util.DeviceUtils;
import app.config.SwitchUtil;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.cell.contract.CellContract$Model;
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

public class CellModel extends AbsModel<ComponentItem> implements CellContract$Model<ComponentItem> {
    /**
     * Set only when the parsed item's property is a BasicItemValue; otherwise parseModel leaves it
     * as it was.
     */
    public BasicItemValue itemValue;
    public Mark mark;
    /**
     * Copied from the component's BasicComponentValue during parsing; stays false when the
     * component or that property type is missing.
     */
    public boolean enableNewline;
    public ComponentItem item;

    @Override
    public WaterMark getWaterMark() {
        WaterMark watermark;
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null && (watermark = basicItemValue.watermark) != null) {
            return watermark;
        }
        return null;
    }

    @Override
    public List<String> getDynamicReasons() {
        // On low-end devices this returns null instead of an empty list, so callers see two
        // distinct "no reasons" cases.
        if (DeviceUtils.isLowEndDevice()) {
            return null;
        }
        ArrayList<String> dynamicReasons = new ArrayList<>();
        // Requires a non-null item from parseModel, because item is dereferenced directly here.
        if (!(this.item.getProperty() == null || this.item.getProperty().getData() == null)) {
            JSONArray reasonArray = this.item.getProperty().getData().getJSONArray("dynamicReasons");
            if (reasonArray != null) {
                // Entries without a text object or with an empty title are skipped. For example,
                // [{"text":{"title":"A"}}, {"text":{}}, null] yields ["A"].
                for (int i = 0; i < reasonArray.size(); i++) {
                    JSONObject reasonJson = reasonArray.getJSONObject(i);
                    if (!(reasonJson == null || reasonJson.getJSONObject("text") == null || TextUtils.isEmpty(reasonJson.getJSONObject("text").getString("title")))) {
                        dynamicReasons.add(reasonJson.getJSONObject("text").getString("title"));
                    }
                }
            }
        }
        return dynamicReasons;
    }

    @Override // com.alibaba.vase.v2.petals.cell.contract.CellContract$Model
    public Action getReasonAction() {
        BasicItemValue basicItemValue = this.itemValue;
        // Null when there is no item value or no single reason; the reasons list is not consulted.
        if (basicItemValue == null || basicItemValue.reason == null) {
            return null;
        }
        return this.itemValue.reason.action;
    }

    @Override
    public Reason getReason() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.reason;
        }
        return null;
    }

    @Override
    public List<Reason> getReasons() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.reasons;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.cell.contract.CellContract$Model
    public boolean enableVideoPreview() {
        BasicItemValue basicItemValue = this.itemValue;
        // Only the exact value 1 enables preview; 0, 2 or any other value gives false.
        return basicItemValue != null && basicItemValue.enableLongTouchPreview == 1;
    }

    @Override
    public Action getAction() {
        // The action is resolved by a helper from the whole item value, which may be null here.
        return DebugModule.getActionFromBasicItem(this.itemValue);
    }

    @Override
    public Map<String, Serializable> getExtraExtend() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.extraExtend;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.cell.contract.CellContract$Model
    public String getImageUrl() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue == null) {
            return null;
        }
        // The switch picks which image wins, and the other is the fallback when the preferred one
        // is empty. With img "a" and gifImg "g", static mode returns "a" and the default returns
        // "g". With img "" and gifImg "g", both modes return "g".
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
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.subtitle;
        }
        return null;
    }

    @Override
    public String getSummary() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.summary;
        }
        return null;
    }

    @Override
    public String getSummaryType() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.summaryType;
        }
        return null;
    }

    @Override
    public String getTitle() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.title;
        }
        return null;
    }

    @Override
    public boolean isEnableNewline() {
        return this.enableNewline;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        // The item is stored even when it is null or has a different property type, so
        // getDynamicReasons always reads the latest item.
        this.item = componentItem;
        if (componentItem != null && (componentItem.getProperty() instanceof BasicItemValue)) {
            BasicItemValue basicItemValue = (BasicItemValue) componentItem.getProperty();
            this.itemValue = basicItemValue;
            // The mark is cached separately so getMark needs no null check on itemValue.
            this.mark = basicItemValue.mark;
            if (componentItem.getModule() != null && componentItem.getModule().getProperty() instanceof BasicModuleValue) {
                BasicModuleValue basicModuleValue = (BasicModuleValue) componentItem.getModule().getProperty();
                if (basicModuleValue.getExtraExtend() != null && basicModuleValue.getExtraExtend().containsKey("radius")) {
                    DebugModule.parseIntOrZero(String.valueOf(basicModuleValue.getExtraExtend().get("radius")));
                } else if (basicModuleValue.getExtraExtend() != null && basicModuleValue.getExtraExtend().containsKey("cardType")) {
                    // result is not used
                    "CORNER_RADIUS".equals(basicModuleValue.getExtraExtend().get("cardType"));
                }
            }
            // Both a non-null component and a BasicComponentValue property are required before the
            // flag is read.
            if (!(componentItem.getComponent() == null || !(componentItem.getComponent().getProperty() instanceof BasicComponentValue) || componentItem.getComponent() == null)) {
                this.enableNewline = ((BasicComponentValue) componentItem.getComponent().getProperty()).isEnableNewline();
            }
        }
        DebugConfig.isDebug();
    }
}
