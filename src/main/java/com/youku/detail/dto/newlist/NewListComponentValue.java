package com.youku.detail.dto.newlist;

import app.core.data.list.model.NewListComponentData;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseComponentValue;
import com.youku.onepage.service.detail.action.bean.ActionBean;

import java.util.Map;

/**
 * The related-recommendation ("new list") card of the detail page: its component data, the
 * session and scene its next page is requested with, its action and the extra values reported
 * with its ads, read from the node's data.
 */
public class NewListComponentValue extends DetailBaseComponentValue {
    private NewListComponentData newListComponentData;
    private String session;
    private String scene;
    private ActionBean actionBean;
    private Map<String, Object> extraExtend;

    public NewListComponentValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        if (data != null) {
            newListComponentData = data.toJavaObject(NewListComponentData.class);
            session = data.getString("session");
            scene = data.getString("scene");
            actionBean = data.getObject("action", ActionBean.class);
            JSONObject extend = data.getJSONObject("extraExtend");
            extraExtend = extend == null ? null : extend.getInnerMap();
        }
    }

    public NewListComponentData getNewListComponentData() {
        return newListComponentData;
    }

    @Override
    public Object getBaseComponentData() {
        return newListComponentData;
    }

    public String getSession() {
        return session;
    }

    public String getScene() {
        return scene;
    }

    public ActionBean getActionBean() {
        return actionBean;
    }

    public Map<String, Object> getExtraExtend() {
        return extraExtend;
    }
}
