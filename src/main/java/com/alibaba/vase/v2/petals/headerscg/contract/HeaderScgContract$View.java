/*
 * View contract for the header banner: setters for image, shadow color, title, subtitle, guidance
 * and rounded bottom, plus a resize call driven by the same rounded-bottom flag.
 */
package com.alibaba.vase.v2.petals.headerscg.contract;

import com.youku.arch.v2.pom.feed.property.Guidance;
import com.youku.arch.v2.view.IContract$View;

/**
 * 头图 View
 */
public interface HeaderScgContract$View<P extends HeaderScgContract$Presenter> extends IContract$View<P> {

    void loadImage(String url);

    void setShadowColor(String color);

    void setTitle(String title);

    void setSubtitle(String subtitle);

    void setGuidance(Guidance guidance);

    void setBottomRoundCorner(boolean can);

    void updateLayoutSize(boolean can);
}
