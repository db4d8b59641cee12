/*
 * Declares the data a ranked horizontal component exposes to its presenter on top of the shared
 * horizontal model: a click action, a description, a subtitle, and a title given as image address
 * or text.
 */
package com.alibaba.vase.v2.petals.rankv.contract;

import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.common_horizontal.contract.HorizontalBaseContract$Model;
import com.youku.arch.v2.pom.property.Action;

public interface RankVContract$Model<D extends ComponentItem> extends HorizontalBaseContract$Model<D> {
    Action getAction();

    String getDesc();

    String getSubtitle();

    String getTitleImg();

    String getTitleText();
}
