/*
 * Builds the optimized fold cell model from two sources: the component's bgInfo JSON and the
 * item's BasicItemValue. parseModel stores the component, the item and its item value. getBgInfo
 * is the gate for the image and the action and returns null unless bgInfo has a non-empty img.
 * getCacheKey joins the module id, component id and image URL. Tracker arguments come from the
 * CellFoldPreRender object held by the base class.
 */
package com.alibaba.vase.v2.petals.cellfold.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.cellfold.prerender.CellFoldPreRender;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModelOpt;

import java.util.Map;

/**
 * Unlike ObbeViaModel, the image and action come from the component's bgInfo, not from the item.
 */
public class ObbeViaModelOpt extends AbsModelOpt<ComponentItem, CellFoldPreRender> {
    public ModuleComponent component;
    public ComponentItem item;
    public BasicItemValue itemValue;

    public Action getActionFromJson() {
        try {
            // An action in bgInfo is ignored when bgInfo has no img, because getBgInfo then
            // returns null. The JSON round trip turns any parse failure into null, and the stack
            // trace is printed only in debug builds.
            if (getBgInfo() != null && getBgInfo().getJSONObject("action") != null) {
                return JSON.parseObject(getBgInfo().getJSONObject("action").toJSONString(), Action.class);
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getImageUrl() {
        if (getBgInfo() == null || TextUtils.isEmpty(getBgInfo().getString("img"))) {
            return null;
        }
        return getBgInfo().getString("img");
    }

    public Action getReasonAction() {
        if (this.itemValue != null && this.itemValue.reason != null) {
            return this.itemValue.reason.action;
        }
        return null;
    }

    public String getCacheKey() {
        String key;
        try {
            // Example: module "m1", component "c2" and no image give "m1_c2_null". Concatenation
            // never yields null, so the fallbacks below run only when one of these lookups throws.
            key = this.item.getModule().getProperty().getId() + "_" + this.item.getComponent().getProperty().getId() + "_" + getImageUrl();
        } catch (Throwable e) {
            key = null;
        }
        if (key != null) {
            return key;
        }
        if (getImageUrl() != null) {
            return getImageUrl();
        }
        // The last fallback still needs a non-null item, or it throws.
        return String.valueOf(this.item.hashCode());
    }

    public JSONObject getBgInfo() {
        if (this.component == null || this.component.getProperty() == null || this.component.getProperty().getData() == null || this.component.getProperty().getData().getJSONObject("bgInfo") == null || TextUtils.isEmpty(this.component.getProperty().getData().getJSONObject("bgInfo").getString("img"))) {
            return null;
        }
        return this.component.getProperty().getData().getJSONObject("bgInfo");
    }

    public Action getReasonActionAt(int index) {
        // Returns null when the index is past the end of reasons or the entry there is null.
        if (this.itemValue != null && this.itemValue.reasons != null && index < this.itemValue.reasons.size() && this.itemValue.reasons.get(index) != null) {
            return this.itemValue.reasons.get(index).action;
        }
        return null;
    }

    public Map<String, String> getTrackerArgs() {
        return getPreRender() != null ? getPreRender().args : null;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        // componentItem must be non-null here, unlike in ObbeViaModel.parseModel.
        super.parseModel(componentItem);
        // The item value keeps its earlier value when the new property is not a BasicItemValue.
        this.component = componentItem.getComponent();
        this.item = componentItem;
        if (componentItem.getProperty() != null) {
            if (componentItem.getProperty() instanceof BasicItemValue) {
                this.itemValue = (BasicItemValue) componentItem.getProperty();
            }
            DebugConfig.isDebug();
        }
    }
}
