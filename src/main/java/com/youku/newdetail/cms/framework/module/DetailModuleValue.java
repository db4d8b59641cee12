package com.youku.newdetail.cms.framework.module;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.ModuleValue;
import com.youku.arch.v2.core.Node;
import com.youku.newdetail.cms.framework.IDetailProperty;

/**
 * A module of the detail page, with the session its next page is requested with.
 */
public class DetailModuleValue extends ModuleValue implements IDetailProperty {
    private String session;

    public DetailModuleValue(Node node) {
        super(node);
        JSONObject data = node == null ? null : node.getData();
        if (data != null) {
            session = data.getString("session");
        }
    }

    public String getSession() {
        return session;
    }

    /** The scene named in the session object, or null. */
    public String getScene() {
        JSONObject data = getData();
        Object sessionObject = data == null ? null : data.get("session");
        return sessionObject instanceof JSONObject ? ((JSONObject) sessionObject).getString("scene") : null;
    }
}
