/*
 * Setters the presenter calls to push the cover, live status, uploader name, area name and label
 * icon into the card's widgets.
 */
package com.alibaba.vase.v2.petals.livecustom.livesquaredoublefeed.contract;

import com.youku.arch.v2.view.IContract$View;

public interface LiveDoubleSquareFeedContract$View<P extends LiveDoubleSquareFeedContract$Presenter> extends IContract$View<P> {

    void setCoverImage(String url);

    void setLiveStatus(String liveStatus);

    void setTitle(String name);

    void setAreaName(String areaName);

    void setLabel(String labelUrl);


}
