/*
 * Turns a component node's JSON data into HalfIntroDescComponentData as soon as it is constructed.
 * It returns that same object both as the generic base component data and through the
 * card-specific getter.
 */
package com.youku.newdetail.cms.card.halfintroducation.mvp10240.value;

import app.core.bean.detail.DetailComponentBean;
import app.core.detail.card.base.gaiax.halfdesc.data.HalfIntroDescComponentData;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

public class HalfIntroDescComponentValue extends DetailBaseComponentValue {

    public HalfIntroDescComponentValue(Node node) {
        super(node);
        // Parsing runs after the base constructor, so the field is set before any getter can be
        // called.
        normalParser(node);
    }

    private HalfIntroDescComponentData mHalfIntroComponentData;

    private void normalParser(Node node) {
        JSONObject data = node.getData() != null ? node.getData() : null;
        HalfIntroDescComponentData dto = null;
        if(data != null){
            dto = new HalfIntroDescComponentData();
            dto.parserAttr(data);
        }
        // When the node has no data, the field stays null, and getDescComponentData returns null.
        this.mHalfIntroComponentData = dto;
    }

    @Override
    public DetailComponentBean getBaseComponentData() {
        return this.mHalfIntroComponentData;
    }

    public HalfIntroDescComponentData getDescComponentData(){
        return mHalfIntroComponentData;
    }

}
