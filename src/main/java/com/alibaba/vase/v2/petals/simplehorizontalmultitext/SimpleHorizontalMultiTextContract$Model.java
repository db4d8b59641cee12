/*
 * Read-only contract through which the multi-text presenter pulls a card's data: image URL, three
 * text lines, a summary with a flag telling whether it is a score, a corner mark and the click
 * action.
 */
package com.alibaba.vase.v2.petals.simplehorizontalmultitext;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$Model;

public interface SimpleHorizontalMultiTextContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getImageUrl();

    String getTitle();

    String getSubtitle();

    String getDesc();

    String getSummary();

    boolean isScoreSummary();

    Mark getMark();

    Action getAction();
}
