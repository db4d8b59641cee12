/*
 * Parses a component item's raw JSON "data" object into the public fields that the VIP card
 * presenter reads. After the base parse, each string and price is read with a fallback default,
 * and the two click targets are parsed into Action objects.
 */
package com.youku.detailcms.child.vip;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.phone.child.vase.base.CModel;

public class VipModel extends CModel {
    public String bgImageUrl;
    public Action bgAction;
    public String cornerMark;
    public String titleColor;
    public String buttonTitleColor;
    public String buttonImageUrl;
    public String title;
    public String subtitle;
    public String buttonTitle;
    public int unitPrice;
    public int promUnitPrice;

    @Override
    public void parseModel(ComponentItem item) {

        // The base parse runs first, so whatever it left in the inherited action field is replaced
        // at the end of this method.
        super.parseModel(item);

        JSONObject jsonObject = item.getProperty().getRawJson();
        // When the raw JSON or its "data" object is null, nothing here is assigned, so the fields
        // keep their previous values (null strings and 0 prices on a fresh model).
        if (jsonObject != null) {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            if (dataObject != null) {
                titleColor = DebugModule.optString(dataObject, "titleColor", "#69363E");
                bgImageUrl = DebugModule.optString(dataObject, "bgPicUrl", "");
                buttonTitleColor = DebugModule.optString(dataObject, "buttonTitleColor", "#FABE96");
                buttonImageUrl = DebugModule.optString(dataObject, "buttonPicUrl", "#FFE0CB");
                title = DebugModule.optString(dataObject, "title", "");
                subtitle = DebugModule.optString(dataObject, "subtitle", "");
                cornerMark = DebugModule.optString(dataObject, "cornerMark", "");
                buttonTitle = DebugModule.optString(dataObject, "buttonTitle", "");
                // Prices are whole ints where 0 means absent; the presenter treats any value not
                // above 0 as no price.
                unitPrice = DebugModule.optInt(dataObject, "unitPrice", 0);
                promUnitPrice = DebugModule.optInt(dataObject, "promUnitPrice", 0);
                // A missing key gives a null string, which fastjson parses to null, so bgAction
                // and action can be null and readers must check them.
                bgAction = JSON.parseObject(dataObject.getString("bgAction"), Action.class);
                action = JSON.parseObject(dataObject.getString("action"), Action.class);
            }
        }
    }
}
