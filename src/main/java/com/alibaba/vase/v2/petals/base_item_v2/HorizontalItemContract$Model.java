/*
 * Read-only accessors through which a horizontal item presenter pulls the card's display data and
 * tap action out of its bound ComponentItem, along with the underlying item value.
 */
package com.alibaba.vase.v2.petals.base_item_v2;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$Model;

public interface HorizontalItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    /**
     * 角标
     */
    Mark getMark();

    /**
     * 标题
     */
    String getTitle();

    /**
     * 副标题1
     */
    String getSubtitle();

    String getSummaryType();

    String getSummary();

    /**
     * 底图
     */
    String getImgUrl();

    //获取action
    Action getAction();
    BasicItemValue getItem();
}
