/*
 * View contract for the atmosphere header; setAbsorbable stores a flag that loadImage and
 * updateLayoutConstraints read, so it must be called before them.
 */
package com.alibaba.vase.v2.petals.headerscgatmosphere;

import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.IContract$View;

import java.util.List;

/**
 * 大氛围头图 View
 */
public interface HeaderScgAtmosphereContract$View<P extends HeaderScgAtmosphereContract$Presenter> extends IContract$View<P> {

    void loadImage(String url);

    void setTitle(String title, String colorStr);

    void setSubtitle(String subtitle, String colorStr);

    void setReasons(List<Reason> reasons);

    void setBottomRoundCorner(boolean can);

    void updateLayoutSize(boolean can);

    void updateLayoutConstraints();

    void setAbsorbable(boolean bln);
}
