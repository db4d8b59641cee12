/*
 * Read-only accessors the horizontal rank presenter uses to fill its view and route clicks;
 * ElderRankHorizontalModel implements them from parsed item fields.
 */
package com.alibaba.vase.v2.petals.elderrankhorizontal;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface ElderRankHorizontalContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    String getImageUrl();

    String getSubtitle();

    String getTitle();
}
