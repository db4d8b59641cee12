/*
 * Read-only access to one horizontally scrolled item for its presenter: its display strings, image
 * URL, mark, rank and click action, plus switches for title wrapping and long-press video preview.
 */
package com.alibaba.vasecommon.petals.horizontalscrollitem.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$Model;

public interface HorizontalScrollBaseItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    boolean enableNewLine();

    boolean enableVideoPreview();

    Action getAction();

    String getImageUrl();

    Mark getMark();

    int getRank();

    String getSubtitle();

    String getSummary();

    String getSummaryType();

    String getTitle();
}
