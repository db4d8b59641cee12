/*
 * Model contract: exposes the parsed component JSON, its nodes array, the module JSON and whether
 * there is enough data to show.
 */
package com.youku.usercenter.business.uc.component.vipareav2;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$Model;

public interface VipAreaV2Constract$Model<D extends ComponentItem> extends IContract$Model<D> {
    JSONArray getNodes();
    JSONObject getData();

    JSONObject getModuleRawJson();

    boolean isEmpty();
}
