/*
 * Turns the component's property data into an AdornmentItemValue with fastjson and keeps it in
 * itemValue, where the view and presenters read it.
 */
package com.youku.social.dynamic.components.adornment;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSON;
import com.youku.arch.v2.view.AbsModel;

public class AdornmentModel extends AbsModel<ComponentItem> implements AdornmentContract$Model<ComponentItem> {

    public AdornmentItemValue itemValue;

    @Override
    public void parseModel(ComponentItem component) {
        itemValue = JSON.toJavaObject(component.getProperty().data, AdornmentItemValue.class);
    }
}
