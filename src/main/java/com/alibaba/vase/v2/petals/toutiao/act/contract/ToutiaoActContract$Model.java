/*
 * Declares the data a card model hands its presenter: a click Action plus image, title, subtitle
 * and title-image strings.
 */
package com.alibaba.vase.v2.petals.toutiao.act.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface ToutiaoActContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    String getImageUrl();

    String getSubtitle();

    String getTitle();

    String getTitleImg();
}
