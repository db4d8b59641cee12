/*
 * Exposes the header rank's icon URL, background image URL and optional manual-rank data for the
 * presenter to read.
 */
package com.alibaba.vase.v2.petals.headvrank;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.header.HeaderItemValue;
import com.youku.arch.v2.view.IContract$Model;

public interface HeaderVRankContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getIcon();

    String getImageUrl();

    HeaderItemValue.ManualRank getManualRank();
}
