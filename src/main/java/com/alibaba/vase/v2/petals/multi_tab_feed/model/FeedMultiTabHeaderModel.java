/*
 * Reads the multi-tab header's data from the module that owns a component item. parseModel keeps
 * the item and its module and takes the channel array from the extra map of the module property.
 * The selected tab index is not held in a field: it is written to and read back from that same
 * extra map under multi_tab_pos. parseModel must run before the position accessors, since both
 * dereference the module it sets.
 */
package com.alibaba.vase.v2.petals.multi_tab_feed.model;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.vase.v2.petals.multi_tab_feed.contract.FeedMultiTabHeaderContract$Model;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.pom.BasicModuleValue;
import com.youku.arch.v2.view.AbsModel;

import java.io.Serializable;
import java.util.Map;

public class FeedMultiTabHeaderModel extends AbsModel<ComponentItem> implements FeedMultiTabHeaderContract$Model<ComponentItem> {
    public IModule module;
    public ComponentItem data;
    public JSONArray channels;

    @Override
    public void setMultiTabPos(int multiTabPos) {
        BasicModuleValue property = (BasicModuleValue) this.module.getProperty();
        if (property != null) {
            // Nothing is stored when the module has no property, so the next read returns 0.
            property.getExtraExtend().put("multi_tab_pos", Integer.valueOf(multiTabPos));
        }
    }

    @Override
    public int getMultiTabPos() {
        BasicModuleValue property = (BasicModuleValue) this.module.getProperty();
        Map<String, Serializable> extras = property != null ? property.getExtraExtend() : null;
        if (!(extras == null || extras.get("multi_tab_pos") == null)) {
            try {
                // The entry is parsed from its string form, so Integer and numeric string values
                // both work; a missing property, missing entry or unparsable value all end at 0.
                return Integer.parseInt(extras.get("multi_tab_pos").toString());
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @Override
    public JSONArray getChannels() {
        return this.channels;
    }

    @Override
    public void parseModel(ComponentItem newData) {
        if (newData != null) {
            this.data = newData;
            this.module = this.data.getModule();
            if (this.module != null && this.module.getProperty() != null) {
                Map<String, Serializable> extras = ((BasicModuleValue) this.module.getProperty()).getExtraExtend();
                if (extras != null) {
                    this.channels = (JSONArray) extras.get("channels");
                    Integer selectionPos = (Integer) extras.get("selectionPos");
                    if (selectionPos != null) {
                        int selectionPosition = selectionPos.intValue();
                    }
                }
            }
        }
    }
}
