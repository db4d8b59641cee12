/*
 * Model for horizontal components that keeps the extend map from the owning component's
 * BasicComponentValue.
 */
package com.alibaba.vasecommon.common_horizontal.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Model;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.view.AbsModel;

import java.util.Map;

public class HorizontalBaseModel extends AbsModel<ComponentItem> implements HorizontalBaseContract$Model<ComponentItem> {
    public Map<String, String> extend;

    @Override
    public void parseModel(ComponentItem item) {
        // When the component has no property, extend keeps whatever it held before, which is null
        // on a fresh model.
        if (item.getComponent().getProperty() != null) {
            this.extend = ((BasicComponentValue) item.getComponent().getProperty()).getExtend();
        }
    }
}
