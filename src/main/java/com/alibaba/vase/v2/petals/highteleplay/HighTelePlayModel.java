/*
 * Component-level model that, when an item belongs to a component, keeps that component's value
 * and its data JSON for the panel to read.
 */
package com.alibaba.vase.v2.petals.highteleplay;

import app.core.arch.model.ModuleComponent;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.view.AbsModel;

public class HighTelePlayModel extends AbsModel<ComponentItem> implements HighTelePlayContract$Model<ComponentItem> {
    // 上层传过来的组件数据
    public BasicComponentValue componentValue;
    public JSONObject dataJson;

    public HighTelePlayModel() {
    }

    @Override
    public void parseModel(final ComponentItem item) {
        // 获取该组件对应的Json数据对象
        ModuleComponent component = item.getComponent();
        // An item with no component leaves both fields holding their previous values.
        if(component == null){
            return;
        }
        componentValue = (BasicComponentValue) component.getProperty();
        // If the property is null, dataJson keeps its previous value.
        if(componentValue != null) {
            this.dataJson = componentValue.getData();
        }
    }
}
