package com.youku.newdetail.cms.framework.module;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.ModuleValue;
import com.youku.arch.v2.core.Node;

/**
 * A module of the detail page, with the session its next page is requested with.
 */
public class DetailModuleValue extends ModuleValue {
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
}
