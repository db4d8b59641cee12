/*
 * Reads the display settings of a refresh-style button (label, text color, button background color
 * and icon) from the component's data, falling back to a fixed default for each key that is
 * absent.
 */
package com.alibaba.vase.v2.petals.child.change;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.phone.child.vase.base.CModel;

public class ChangeModel extends CModel {

    public String buttonText;
    public String buttonBgColor;
    public String textColor;
    public String iconUrl;

    @Override
    public void parseModel(ComponentItem componentItem) {
        super.parseModel(componentItem);
        // When componentValue is null, all four fields keep their earlier values, which are null
        // on a fresh instance.
        if (componentValue != null) {
            JSONObject data = componentValue.getData();
            buttonText = DebugModule.optString(data, "buttonText", "换一换");
            DebugModule.optString(data, "componentBgColor", "");
            buttonBgColor = DebugModule.optString(data, "buttonBgColor", "#ADE4FF");
            textColor = DebugModule.optString(data, "textColor", "#02A3FF");
            iconUrl = DebugModule.optString(data, "icon", "");
        }
    }
}
