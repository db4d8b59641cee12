/*
 * Adds to the horizontal base model a switch, read from the component's data, that turns off
 * automatic time anchoring.
 */
package com.alibaba.vase.v2.petals.trackscroll.model;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.trackscroll.contract.TrackScrollContract$Model;
import com.alibaba.vasecommon.common_horizontal.model.HorizontalBaseModel;

public class TrackScrollModel extends HorizontalBaseModel implements TrackScrollContract$Model<ComponentItem> {
    public int disableTimeAnchor = 0;

    @Override
    public void parseModel(ComponentItem data) {
        super.parseModel(data);
        if (data.getComponent() != null && data.getComponent().getProperty() != null) {
            JSONObject extraStyle = MiscUtils.getComponentData(data);
            // The value is taken only when the key is present; otherwise the field keeps its
            // current value, which is 0 on a new model.
            if (extraStyle != null && extraStyle.containsKey("disableAutomaticTimeAnchor")) {
                this.disableTimeAnchor = extraStyle.getIntValue("disableAutomaticTimeAnchor");
            }
        }
    }

    @Override
    public boolean isTimeAnchorDisabled() {
        // Only exactly 1 disables anchoring; for example, 0 or 2 leave it on.
        return this.disableTimeAnchor == 1;
    }
}
