/*
 * Reads a component's property as a BasicComponentValue for the header title and detail entry, and
 * reads the component's extra data for the disableAutomaticTimeAnchor setting. parseModel must run
 * before the getters; until then they return null and the anchor stays enabled.
 */
package com.alibaba.vase.v2.petals.trackscrollnew.model;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.trackscrollnew.contract.TrackScrollNewContract$Model;
import com.alibaba.vasecommon.common_horizontal.model.HorizontalBaseModel;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.property.Action;

public class TrackScrollNewModel extends HorizontalBaseModel implements TrackScrollNewContract$Model<ComponentItem> {
    public BasicComponentValue componentValue;
    /**
     * Raw disableAutomaticTimeAnchor value; only 1 disables the anchor, so 0, 2 or an absent key
     * all leave it enabled.
     */
    public int timeAnchorFlag = 0;

    @Override
    public String getTitle() {
        return componentValue != null ? componentValue.title : null;
    }

    @Override
    public String getDetailText() {
        return componentValue == null ? null : componentValue.detailEntry.text;
    }

    @Override
    public Action getAction() {
        return componentValue == null ? null : componentValue.detailEntry.action;
    }

    @Override
    public void parseModel(ComponentItem data) {
        super.parseModel(data);
        if (data.getComponent() != null
                && data.getComponent().getProperty() != null) {
            JSONObject extra = MiscUtils.getComponentData(data);
            if (extra != null && extra.containsKey("disableAutomaticTimeAnchor")) {
                timeAnchorFlag = extra.getIntValue("disableAutomaticTimeAnchor");
            }
            // The property is taken only when both the component and its property are non-null;
            // otherwise componentValue keeps whatever it held before.
            componentValue = (BasicComponentValue) data.getComponent().getProperty();
        }
    }

    @Override
    public boolean isTimeAnchorDisabled() {
        return timeAnchorFlag == 1;
    }
}
