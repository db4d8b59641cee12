/*
 * Read side of a variety-scroll item. Each getter exposes one part of the parsed item value, such
 * as the cover image, series, uploader, follow data, summary and the actions the presenter routes
 * on clicks.
 */
package com.alibaba.vase.v2.petals.varietyscroll;

import app.core.arch.item.ComponentItem;

import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$Model;

public interface VarietyScrollItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {

    FollowDTO getFollow();

    String getImageUrl();

    Mark getMark();

    String getSeriesDesc();

    String getSeriesTitle();

    Action getUploaderAction();

    Action getSeriesAction();

    String getUploaderName();

    String getVideoTitle();

    Action getAction();

    String getUploaderIcon();

    String getSummary();

    String getSummaryType();

    BasicItemValue getItemValue();
}
