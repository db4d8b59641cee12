/*
 * Read-only accessors the presenter uses to fill a live feed card: label URL, uploader name, cover
 * image, area name, live state and click action.
 */
package com.alibaba.vase.v2.petals.livecustom.livesquaredoublefeed.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface LiveDoubleSquareFeedContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    String getLabelUrl();
    String getUploaderName();
    String getImageUrl();
    String getAreaName();
    String getLiveState();
    Action getAction();

}
