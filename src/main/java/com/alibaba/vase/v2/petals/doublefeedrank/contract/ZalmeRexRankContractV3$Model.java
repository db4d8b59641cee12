/*
 * Data a V3 rank card reads: title, subtitle, corner mark, image URL, tap action, and a map of
 * rank entries that the view looks up by keys 0, 1 and 2.
 */
package com.alibaba.vase.v2.petals.doublefeedrank.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$Model;

import java.util.Map;

/**
 * 信息流双列Model
 */
public interface ZalmeRexRankContractV3$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getTitle();

    String getSubtitle();

    Mark getMark();

    String getUrl();

    Action getAction();

    Map<Integer, BasicItemValue> getItemData();
}
