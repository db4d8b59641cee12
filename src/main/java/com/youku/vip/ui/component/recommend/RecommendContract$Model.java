/*
 * Declares what the recommend component's model supplies to its presenter: header image data, an
 * icon string, a title and the child item nodes.
 */
package com.youku.vip.ui.component.recommend;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

public interface RecommendContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    JSONObject getImageData();

    String getIcon();

    List<Node> getItemList();

    String getTitle();
}
