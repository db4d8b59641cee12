package com.youku.detailcms.child.age;

import com.alibaba.fastjson.JSONObject;
import com.youku.phone.child.vase.base.CModel;

/** Data of the child age card (the baby info form): the item's raw data, handed to the form pages. */
public class NewAgeModel extends CModel {
    public JSONObject data;

    @Override
    public void parseData(JSONObject data) {
        this.data = data;
    }
}
