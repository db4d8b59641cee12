/*
 * Holds the component and module raw JSON that parseModel takes from a ComponentItem and serves
 * them to the presenter. The nodes are read from the component JSON's "nodes" array on each call.
 */
package com.youku.usercenter.business.uc.component.vipareav2;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.core.util.common.JsonHelper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.AbsModel;

public class VipAreaV2Model extends AbsModel<ComponentItem> implements VipAreaV2Constract$Model<ComponentItem> {
    public JSONObject data;
    public JSONObject moduleRawJson;

    @Override
    public JSONArray getNodes() {
        return JsonHelper.getJSONArray(data, "nodes");
    }

    @Override
    public JSONObject getData() {
        return data;
    }

    @Override
    public JSONObject getModuleRawJson() {
        return moduleRawJson;
    }

    @Override
    public boolean isEmpty() {
        // Fewer than two nodes counts as empty, so a single node leads the presenter to the empty
        // state.
        return JsonHelper.getJSONArray(data, "nodes").isEmpty() || JsonHelper.getJSONArray(data, "nodes").size() < 2;
    }

    @Override
    public void parseModel(ComponentItem data) {
        ModuleComponent moduleComponent = data.getComponent();
        if (moduleComponent != null) {
            Node node = moduleComponent.getProperty();
            if (node != null) {
                this.data = node.getRawJson(); 
            }
        }
        IModule mainModule = data.getModule();
        if (mainModule != null) {
            Node node = mainModule.getProperty();
            if (node != null) {
                moduleRawJson = node.getRawJson();
            }
        }
    }
}
