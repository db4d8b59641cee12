package com.youku.newdetail.centerplugin.reachactive.dto;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;

/** The reach-activity component: its data and the session and scene it is reported with. */
public class ReachActivityComponentValue extends DetailBaseComponentValue {
    private JSONObject componentData;
    private String session;
    private String scene;

    public ReachActivityComponentValue(Node node) {
        super(node);
        componentData = node == null ? null : node.getData();
        if (componentData != null) {
            session = componentData.getString("session");
            scene = componentData.getString("scene");
        }
    }

    public JSONObject getReachActivityComponentData() {
        return componentData;
    }

    @Override
    public Object getBaseComponentData() {
        return componentData;
    }

    public String getSession() {
        return session;
    }

    public String getScene() {
        return scene;
    }
}
