/*
 * Reads a placeholder's state from the extend map of its component property: parseModel copies
 * mode, pos and warningMsg into fields, which the getters return. parseModel must run first, since
 * setMode writes through the stored item.
 */
package com.alibaba.vase.v2.petals.multi_tab_feed.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.multi_tab_feed.contract.FeedMultiTabPlaceHolderContract$Model;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.view.AbsModel;

import java.util.Map;

public class FeedMultiTabPlaceHolderModel extends AbsModel<ComponentItem> implements FeedMultiTabPlaceHolderContract$Model<ComponentItem> {
    public String mode;
    public int pos;
    public ComponentItem data;
    public String warningMsg;

    @Override
    public String getWarningMsg() {
        return this.warningMsg;
    }

    @Override
    public int getPos() {
        return this.pos;
    }

    /**
     * Only the extend map changes; getMode keeps returning the parsed value until parseModel runs
     * again.
     */
    @Override
    public void setMode(String newMode) {
        ((BasicComponentValue) this.data.getComponent().getProperty()).getExtend().put("mode", newMode);
    }

    @Override
    public String getMode() {
        return this.mode;
    }

    @Override
    public void parseModel(ComponentItem newData) {
        this.data = newData;
        Map<String, String> map = ((BasicComponentValue) this.data.getComponent().getProperty()).getExtend();
        this.mode = map.get("mode");
        // A missing or non-numeric pos throws NumberFormatException here.
        this.pos = Integer.parseInt(map.get("pos"));
        this.warningMsg = map.get("warningMsg");
    }
}
