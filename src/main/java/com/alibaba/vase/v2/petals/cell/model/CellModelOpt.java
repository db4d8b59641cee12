/*
 * Optimised cell model that reads the item value from the item and background data from the owning
 * component. parseModel calls the base parse, then stores the component and item; every background
 * getter derives from getBgInfo, which reads the component's "bgInfo" JSON. Tracker arguments come
 * from the pre-render object the base class holds.
 */
package com.alibaba.vase.v2.petals.cell.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.cell.prerender.CellPreRender;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.AbsModelOpt;

import java.util.Map;

public class CellModelOpt extends AbsModelOpt<ComponentItem, CellPreRender> {
    public BasicItemValue itemValue;
    public ModuleComponent component;
    public ComponentItem item;

    public BasicItemValue getItemValue() {
        return itemValue;
    }

    /** The item's own action, or null without one. */
    public Action getAction() {
        return com.youku.arch.eastenegg.DebugModule.getActionFromBasicItem(itemValue);
    }

    public Action getBgAction() {
        try {
            // The bgInfo action is round-tripped through a JSON string into an Action. Any parse
            // failure returns null and is printed only in debug builds.
            if (getBgInfo() != null && getBgInfo().getJSONObject("action") != null) {
                return JSON.parseObject(getBgInfo().getJSONObject("action").toJSONString(), Action.class);
            }
        } catch (Throwable throwable) {
            if (DebugConfig.isDebug()) {
                throwable.printStackTrace();
            }
        }
        return null;
    }

    public String getBgImageUrl() {
        if (getBgInfo() == null || TextUtils.isEmpty(getBgInfo().getString("img"))) {
            return null;
        }
        return getBgInfo().getString("img");
    }

    public Action getReasonAction() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue == null || basicItemValue.reason == null) {
            return null;
        }
        return this.itemValue.reason.action;
    }

    public String getBgKey() {
        String str = null;
        try {
            // For example, module id "m", component id "c" and image "u" give "m_c_u". With no
            // image, the concatenation still yields "m_c_null", so the fallbacks run only if a
            // lookup throws.
            str = this.item.getModule().getProperty().getId() + "_" + this.item.getComponent().getProperty().getId() + "_" + getBgImageUrl();
        } catch (Throwable throwable) {
            // falls back to the image url or the item hash below
        }
        if (str == null) {
            if (getBgImageUrl() != null) {
                str = getBgImageUrl();
            } else {
                str = String.valueOf(this.item.hashCode());
            }
        }
        return str;
    }

    public JSONObject getBgInfo() {
        // Returns null unless bgInfo exists and carries a non-empty "img", so background actions
        // and URLs both require an image.
        if (this.component == null || this.component.getProperty() == null || this.component.getProperty().getData() == null || this.component.getProperty().getData().getJSONObject("bgInfo") == null || TextUtils.isEmpty(this.component.getProperty().getData().getJSONObject("bgInfo").getString("img"))) {
            return null;
        }
        return this.component.getProperty().getData().getJSONObject("bgInfo");
    }

    public Action getReasonActionAt(int i) {
        BasicItemValue basicItemValue = this.itemValue;
        // Indices at or past the end, a missing list or a null entry give null; i must not be
        // negative.
        if (basicItemValue == null || basicItemValue.reasons == null || i >= this.itemValue.reasons.size() || this.itemValue.reasons.get(i) == null) {
            return null;
        }
        return this.itemValue.reasons.get(i).action;
    }

    public Map<String, String> getTrackerArgs() {
        // Null until a pre-render object is attached.
        if (getPreRender() != null) {
            return getPreRender().args;
        }
        return null;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        super.parseModel(componentItem);
        // componentItem must be non-null; it is dereferenced directly here.
        this.component = componentItem.getComponent();
        this.item = componentItem;
        if (componentItem.getProperty() != null) {
            // A property of another type leaves itemValue unchanged.
            if (componentItem.getProperty() instanceof BasicItemValue) {
                this.itemValue = (BasicItemValue) componentItem.getProperty();
            }
            DebugConfig.isDebug();
        }
    }
}
