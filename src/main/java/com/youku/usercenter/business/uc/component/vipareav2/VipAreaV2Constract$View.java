/*
 * Operations the presenter drives on the view: render nodes with the module JSON, show the empty
 * or visible state, and react to skin changes.
 */
package com.youku.usercenter.business.uc.component.vipareav2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.view.IContract$View;

public interface VipAreaV2Constract$View<P extends VipAreaV2Constract$Presenter> extends IContract$View<P> { 
    void showNodes(JSONArray nodes, JSONObject moduleRawJson);
    void onSkinChanged();
    void showEmpty();
    void show();
}
