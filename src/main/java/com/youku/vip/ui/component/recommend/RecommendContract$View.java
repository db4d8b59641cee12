/*
 * Lists what the recommend view must render: an icon, a title, and a list built from header data
 * plus item nodes.
 */
package com.youku.vip.ui.component.recommend;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.IContract$View;

import java.util.List;

public interface RecommendContract$View<P extends RecommendContract$Presenter> extends IContract$View<P> {
    void setIcon(String str);

    void setTitle(String str);

    void showData(JSONObject jSONObject, List<Node> list);
}
