/*
 * Model contract for one service entry: image URL, title, action JSON, the login gate, and badge
 * text with its icon key.
 */
package com.youku.usercenter.business.uc.component.server_new;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$Model;

public interface ServerContractNew$Model<D extends ComponentItem> extends IContract$Model<D> {

    String getImg();

    String getTitle();

    JSONObject getAction();

    boolean needLogin();

    String getMarkText();

    String getIconKey();
}
