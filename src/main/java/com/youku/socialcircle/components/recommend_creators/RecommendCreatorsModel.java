/*
 * Turns a component item into a RecommendCreatorsBean through a fastjson JSONObject and returns
 * that bean as the model data. A null item leaves any previously parsed bean in place, because the
 * field is only assigned after the null check.
 */
package com.youku.socialcircle.components.recommend_creators;

import app.modules.common.json.JsonUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.socialcircle.data.RecommendCreatorsBean;
import com.youku.uikit.arch.BaseModel;

public class RecommendCreatorsModel extends BaseModel<ComponentItem> {
    private RecommendCreatorsBean recommendCreatorsBean;

    @Override
    public void parseModel(ComponentItem data) {
        super.parseModel(data);
        if (null == data) {
            return;
        }

        final JSONObject jsonObject = JsonUtils.toJsonObject(data);
        recommendCreatorsBean = JSON.toJavaObject(jsonObject, RecommendCreatorsBean.class);
    }

    @Override
    public Object getData() {
        return recommendCreatorsBean;
    }
}
