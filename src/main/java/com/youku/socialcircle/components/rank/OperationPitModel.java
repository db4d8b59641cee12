/*
 * Turns a component item into an ImgBean for the image slot view. parseModel converts the item to
 * JSON and binds it with fastjson, and getData hands that bean to the view that renders it.
 */
package com.youku.socialcircle.components.rank;

import app.modules.common.json.JsonUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSON;
import com.youku.socialcircle.data.ImgBean;
import com.youku.uikit.arch.BaseModel;

public class OperationPitModel extends BaseModel<ComponentItem> {

    private ImgBean imgBean;

    @Override
    public Object getData() {
        return this.imgBean;
    }

    @Override
    public void parseModel(ComponentItem data) {
        super.parseModel(data);
        if (data == null){
            return;
        }
        JSON json = JsonUtils.toJsonObject(data);
        imgBean = JSON.toJavaObject(json, ImgBean.class);
    }
}
