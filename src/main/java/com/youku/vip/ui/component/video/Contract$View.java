/*
 * View contract for a video cell. The presenter uses either setTag with bindTagAction or
 * setSubtitle for each item, and both fill the same subtitle slot.
 */
package com.youku.vip.ui.component.video;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$View;

public interface Contract$View<P extends Contract$Presenter> extends IContract$View<P> {
    void bindAction(JSONObject action);

    void setTitle(String title);

    void setSubtitle(String subtitle);

    void setSummary(String type, String summary);

    void bindTagAction(JSONObject action);

    void setMarkText(String title, int style);

    void setTag(String tag);

    void setImage(String url);
}
