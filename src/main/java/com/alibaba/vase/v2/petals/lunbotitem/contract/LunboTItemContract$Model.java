/*
 * Model contract for a single banner page, exposing what the page shows (image URL, title,
 * subtitle, mark and watermark) plus its action.
 */
package com.alibaba.vase.v2.petals.lunbotitem.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.WaterMark;
import com.youku.arch.v2.view.IContract$Model;

public interface LunboTItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    String getImageUrl();

    Mark getMark();

    String getSubtitle();

    String getTitle();

    WaterMark getWaterMark();
}
