/*
 * Read contract for a circle header: the header's own image, title, subtitle, tag and shadow
 * color, the optional circle with its texts, and a bottom-corner flag.
 */
package com.youku.social.dynamic.components.header.circle.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.feed.property.CircleDTO;
import com.youku.arch.v2.view.IContract$Model;

public interface HeaderCircleContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getCircleImage();

    String getCircleSubtitle();

    String getCircleTitle();

    CircleDTO getCircle();

    String getImageUrl();

    String getShadowColor();

    String getSubtitle();

    String getTag();

    String getTitle();

    boolean isBottomRoundCorner();
}
