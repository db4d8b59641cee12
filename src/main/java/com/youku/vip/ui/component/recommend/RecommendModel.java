/*
 * Reads a component item's module and component in parseModel, then answers each getter from the
 * component's property: its data object for the image, icon and title, and its children for the
 * item list. Each getter falls back when the component or its property is missing, so calls made
 * before parseModel return null, or an empty title.
 */
package com.youku.vip.ui.component.recommend;

import app.core.arch.model.ModuleComponent;
import app.core.arch.item.ComponentItem;
import common.vip.core.helper.text.EventChecker;
import app.core.vip.util.json.JsonUtil;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.AbsModel;

import java.util.List;

public class RecommendModel extends AbsModel<ComponentItem> implements RecommendContract$Model<ComponentItem> {
    public ModuleComponent component;
    public IModule module;

    @Override // com.youku.vip.ui.component.recommend.RecommendContract$Model
    public JSONObject getImageData() {
        ModuleComponent moduleComponent = this.component;
        if (moduleComponent == null || moduleComponent.getProperty() == null) {
            return null;
        }
        JSONObject data = this.component.getProperty().getData();
        // The whole property data object is returned, not just the image string, so the view gets
        // every header field; the result is null when EventChecker.isNotEmpty rejects the data's
        // 'img' string.
        if (EventChecker.isNotEmpty(JsonUtil.getString(data, "img"))) {
            return data;
        }
        return null;
    }

    @Override // com.youku.vip.ui.component.recommend.RecommendContract$Model
    public String getIcon() {
        ModuleComponent moduleComponent = this.component;
        if (moduleComponent == null || moduleComponent.getProperty() == null) {
            return null;
        }
        return JsonUtil.getString(this.component.getProperty().getData(), "icon");
    }

    @Override // com.youku.vip.ui.component.recommend.RecommendContract$Model
    public List<Node> getItemList() {
        ModuleComponent moduleComponent = this.component;
        if (moduleComponent == null || moduleComponent.getProperty() == null) {
            return null;
        }
        return this.component.getProperty().getChildren();
    }

    @Override // com.youku.vip.ui.component.recommend.RecommendContract$Model
    public String getTitle() {
        ModuleComponent moduleComponent = this.component;
        if (moduleComponent == null || moduleComponent.getProperty() == null) {
            // Unlike the other getters, this fallback is an empty string, so setTitle gets text
            // rather than null when the component is absent.
            return "";
        }
        return JsonUtil.getString(this.component.getProperty().getData(), "title");
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        // Both fields are overwritten on every call, and nothing else in this class assigns them.
        this.module = componentItem.getModule();
        this.component = componentItem.getComponent();
    }
}
