/*
 * Holds an image item plus two layout values: how many images fit across a row, and the
 * width-to-height ratio. When either is missing, both are read from the parent node's data, with 2
 * as the default for each.
 */
package com.alibaba.vase.v2.petals.baby.childimagecommon;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;
import com.youku.phone.child.vase.base.CModel;

public class ImgModel extends CModel {
    public double imgNum;
    public double imgScale;

    @Override
    public void parseData(JSONObject data) {
        super.parseData(data);
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        super.parseModel(componentItem);
        // Both values are reread even when only one is zero, so a nonzero value can be replaced by
        // the parent's.
        if (this.imgNum == 0.0d || this.imgScale == 0.0d) {
            Node item = this.item;
            // With no parent node the values stay 0, and ImgPresenter then skips sizing.
            if (item != null && item.getParent() != null) {
                JSONObject data = this.item.getParent().getData();
                this.imgNum = (double) DebugModule.optFloat(data, "imgNum", 2.0f);
                this.imgScale = (double) DebugModule.optFloat(data, "imgScale", 2.0f);
            }
        }
    }
}
