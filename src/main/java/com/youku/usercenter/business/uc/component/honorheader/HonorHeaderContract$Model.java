/*
 * Declares what the header presenter reads from its model: avatar and user data as JSON, display
 * strings for the user, and a setter that replaces the user JSON.
 */
package com.youku.usercenter.business.uc.component.honorheader;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$Model;

public interface HonorHeaderContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    JSONObject getAvatarData();

    JSONObject getActionJson();

    String getDefaultAvatarUrl();

    String getLevelIcon();

    String getNickname();

    String getPendantIcon();

    String getVipLevelText();

    void setModelJson(JSONObject jSONObject);
}
