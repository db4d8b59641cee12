/*
 * Data contract a calendar title presenter reads: the title text, a visibility flag and the first
 * keyword item.
 */
package com.alibaba.vase.v2.petals.title.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.TextItem;
import com.youku.arch.v2.view.IContract$Model;

public interface CalendarTitleViewContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    TextItem getFirstKeyword();

    String getTitle();

    boolean isTitleVisible();
}
