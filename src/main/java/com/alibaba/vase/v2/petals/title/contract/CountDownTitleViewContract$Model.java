/*
 * Data contract for a countdown title: the main action, icon, keyword list, title text or title
 * image URL, the extend map, and a flag that says whether a circle should be drawn.
 */
package com.alibaba.vase.v2.petals.title.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Icon;
import com.youku.arch.v2.pom.property.TextItem;
import com.youku.arch.v2.view.IContract$Model;

import java.util.List;
import java.util.Map;

public interface CountDownTitleViewContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    Map<String, String> getExtend();

    Icon getIcon();

    List<TextItem> getKeywords();

    boolean isDrawCircle();

    String getTitle();

    String getTitleImageUrl();
}
