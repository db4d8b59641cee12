/*
 * Fills the VIP card's fields from the item's JSON data after the base model has parsed it: avatar
 * and VIP icon URLs, the benefit array, the button label style, and the button and image actions.
 */
package com.alibaba.vase.v2.petals.child.subvip;

import app.child.alvenia.model.LabelStyle;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.property.Action;
import com.youku.phone.child.vase.base.CModel;

public class UserVipModel extends CModel {
    public String avatarUrl;
    public String vipIconUrl;
    public JSONArray vipRightList;
    public LabelStyle buttonInfo;
    public Action buttonAction;
    public Action imgAction;

    @Override
    public void parseModel(ComponentItem componentItem) {
        super.parseModel(componentItem);
        // Cleared first so the list is null whenever the item or its data is missing.
        vipRightList = null;
        Node item = this.item;
         if(item != null && item.getData() != null){
             JSONObject dataObj = this.item.getData();
             DebugModule.optString(dataObj, "bgImg", null);
             avatarUrl = DebugModule.optString(dataObj, "avatar", null);
             vipIconUrl = DebugModule.optString(dataObj, "vipIcon", null);
             vipRightList = dataObj.getJSONArray("vipRightList");

             // Each action is parsed only when its key exists; otherwise the field keeps its
             // earlier value.
             if(dataObj.containsKey("buttonAction")){
                 buttonAction = Action.formatAction(dataObj.getJSONObject("buttonAction"));
             }

             if(dataObj.containsKey("imgAction")){
                 imgAction = Action.formatAction(dataObj.getJSONObject("imgAction"));
             }

             buttonInfo = LabelStyle.parse(dataObj.getJSONObject("button"));

         }
    }
}
