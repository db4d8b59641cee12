/*
 * Declares what the empty-state model exposes: the text to show and whether the item carries the
 * calendar-end flag.
 */
package com.alibaba.vase.v2.petals.trackempty;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.view.IContract$Model;

public interface TrackEmptyContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getTitle();

    boolean isCalendarEnd();
}
