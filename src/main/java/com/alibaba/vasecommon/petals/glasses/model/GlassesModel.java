/*
 * Model that keeps the component's BasicComponentValue and its extend map when the component has a
 * property. getImgUrl reads the first child node's data from that value and returns its gifImg
 * field, or its img field when gifImg is empty. It returns null before parseModel has stored a
 * value.
 */
package com.alibaba.vasecommon.petals.glasses.model;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vasecommon.petals.glasses.contract.GlassesContract$Model;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.view.AbsModel;

import java.util.Map;

public class GlassesModel extends AbsModel<ComponentItem> implements GlassesContract$Model<ComponentItem> {
    public BasicComponentValue componentValue;
    public Map<String, String> extendMap;

    @Override // com.youku.arch.v2.view.AbsModel
    public void parseModel(ComponentItem componentItem) {
        if (componentItem.getComponent().getProperty() != null) {
            this.extendMap = ((BasicComponentValue) componentItem.getComponent().getProperty()).getExtend();
            this.componentValue = (BasicComponentValue) componentItem.getComponent().getProperty();
        }
    }

    @Override // com.alibaba.vasecommon.petals.glasses.contract.GlassesContract$Model
    public String getImgUrl() {
        JSONObject data;
        Node node = this.componentValue;
        if (node == null || node.getChildren() == null || this.componentValue.getChildren().size() <= 0 || this.componentValue.getChildren().get(0) == null || (data = this.componentValue.getChildren().get(0).data) == null) {
            return null;
        }
        if (!TextUtils.isEmpty(data.getString("gifImg"))) {
            return data.getString("gifImg");
        }
        if (!TextUtils.isEmpty(data.getString("img"))) {
            return data.getString("img");
        }
        return null;
    }
}
