/*
 * Declares the fields a history card model supplies: click action, image URL, title, subtitle and
 * a reason title.
 */
package com.alibaba.vase.v2.petals.trackhistory;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface TrackHistoryContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    Action getAction();

    String getImageUrl();

    String getSubtitle();

    String getTitle();

    String getReasonTitle();
}
