/*
 * Read-only contract for the header banner's data: shadow color, image URL, title, subtitle,
 * guidance link and whether the bottom corners are rounded.
 */
package com.alibaba.vase.v2.petals.headerscg.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.feed.property.Guidance;
import com.youku.arch.v2.view.IContract$Model;

/**
 * 头图Model
 */
public interface HeaderScgContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getShadowColor();
    String getImageUrl();
    String getSubtitle();
    String getTitle();
    Guidance getGuidance();
    boolean isBottomRoundCorner();
}
