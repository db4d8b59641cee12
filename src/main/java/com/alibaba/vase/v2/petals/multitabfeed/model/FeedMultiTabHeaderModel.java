/*
 * Reads the header's tab channels and selected position from the module's extra-extend map, and
 * writes the position back into that map. parseModel must run first because it stores the module
 * that both position accessors dereference. The position is kept only in the module property,
 * never in a field of this object.
 */
package com.alibaba.vase.v2.petals.multitabfeed.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.vase.v2.petals.multitabfeed.contract.FeedMultiTabHeaderContract$Model;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.view.AbsModel;

import java.util.Map;

public class FeedMultiTabHeaderModel extends AbsModel<ComponentItem> implements FeedMultiTabHeaderContract$Model<ComponentItem> {
    public JSONArray channels;
    public ComponentItem data;
    public IModule module;

    @Override
    public void setMultiTabPos(int pos) {
        // The value is written under multi_tab_pos; when the module property is null, the position
        // is dropped without error.
        BasicModuleValue basicModuleValue = (BasicModuleValue) this.module.getProperty();
        if (basicModuleValue != null) {
            basicModuleValue.getExtraExtend().put("multi_tab_pos", pos);
        }
    }

    @Override
    public int getMultiTabPos() {
        Object obj;
        BasicModuleValue basicModuleValue = (BasicModuleValue) this.module.getProperty();
        // A missing property, map or key yields 0, and so does a value that will not parse. For
        // example, a stored 2 or "2" returns 2, while "abc" prints a trace and returns 0.
        if (!(basicModuleValue == null || basicModuleValue.getExtraExtend() == null || (obj = basicModuleValue.getExtraExtend().get("multi_tab_pos")) == null)) {
            try {
                return Integer.parseInt(obj.toString());
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        if (componentItem != null) {
            this.data = componentItem;
            this.module = componentItem.getModule();
            IModule iModule = this.module;
            if (!(iModule == null || iModule.getProperty() == null)) {
                Map extraExtend = ((BasicModuleValue) this.module.getProperty()).getExtraExtend();
                if (extraExtend != null) {
                    // The channels entry must be a JSONArray or absent, because any other type
                    // makes this cast throw.
                    this.channels = (JSONArray) extraExtend.get("channels");
                    Integer num = (Integer) extraExtend.get("selectionPos");
                    if (num != null) {
                        num.intValue();
                    }
                }
            }
        }
    }

    @Override
    public JSONArray getChannels() {
        return this.channels;
    }
}
