/*
 * View side of a power item: shows one image and binds a JSON click action.
 */
package com.youku.vip.ui.component.userpower.item;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$View;

public interface PowerItemContract$View<P extends PowerItemContract$Presenter> extends IContract$View<P> {
    void bindAction(JSONObject action);
    void setImage(String image);
}
