/*
 * Read-only contract for the large atmosphere header's data: absorbable flag, reason list, image
 * URL, raw item value, title and subtitle with their colors, and the rounded-bottom flag.
 */
package com.alibaba.vase.v2.petals.headerscgatmosphere;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.arch.v2.view.IContract$Model;

import java.util.List;

/**
 * 大氛围头图 Model
 */
public interface HeaderScgAtmosphereContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    boolean isAbsorbable();
    List<Reason> getReasons();
    String getImageUrl();
    BasicItemValue getItemValue();
    String getSubtitle();
    String getTitle();
    String getTitleColor();
    String getSubtitleColor();

    boolean isBottomRoundCorner();
}
