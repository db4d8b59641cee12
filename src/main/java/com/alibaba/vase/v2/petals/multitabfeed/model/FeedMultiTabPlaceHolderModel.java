/*
 * Parses a placeholder component's extend map into mode, position and height, and answers two
 * display flags from the same map. parseModel must run before the getters, since the fields start
 * unset and the flag methods fall back to defaults while componentValue is null.
 */
package com.alibaba.vase.v2.petals.multitabfeed.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.multitabfeed.contract.FeedMultiTabPlaceHolderContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.view.AbsModel;

import java.util.Map;

public class FeedMultiTabPlaceHolderModel extends AbsModel<ComponentItem> implements FeedMultiTabPlaceHolderContract$Model<ComponentItem> {
    public BasicComponentValue componentValue;
    public ComponentItem data;
    public int heightDp;
    public String mode;
    public int pos;

    @Override
    public boolean isZalmeRex() {
        BasicComponentValue basicComponentValue = this.componentValue;
        // Only the exact string "1" turns this on; a missing map or key gives false.
        if (basicComponentValue == null || basicComponentValue.extend == null) {
            return false;
        }
        return "1".equals(this.componentValue.extend.get("isZalmeRex"));
    }

    @Override
    public int getHeightDp() {
        return this.heightDp;
    }

    /**
     * Writes mode straight into the component's extend map without touching the mode field.
     * getMode therefore keeps returning the parsed value until parseModel runs again.
     */
    @Override
    public void setMode(String mode) {
        ((BasicComponentValue) this.data.getComponent().getProperty()).getExtend().put("mode", mode);
    }

    @Override
    public String getMode() {
        return this.mode;
    }

    @Override
    public int getPos() {
        return this.pos;
    }

    @Override
    public boolean isShowLoadingBackground() {
        BasicComponentValue basicComponentValue = this.componentValue;
        // The result defaults to true when the key is absent. Once the key is present, only "1"
        // keeps it on, so "0" or "" gives false.
        if (basicComponentValue == null || basicComponentValue.extend == null || !this.componentValue.extend.containsKey("isShowLoadingBackground")) {
            return true;
        }
        return "1".equals(this.componentValue.extend.get("isShowLoadingBackground"));
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        this.data = componentItem;
        Map<String, String> extend = ((BasicComponentValue) this.data.getComponent().getProperty()).getExtend();
        this.mode = extend.get("mode");
        // pos is required: a missing or non-numeric value makes parseInt throw
        // NumberFormatException and aborts the parse.
        this.pos = Integer.parseInt(extend.get("pos"));
        this.heightDp = DebugModule.parseIntOrZero(extend.get("heightDp"));
        if (this.data.getComponent().getProperty() instanceof BasicComponentValue) {
            this.componentValue = (BasicComponentValue) this.data.getComponent().getProperty();
        }
    }
}
