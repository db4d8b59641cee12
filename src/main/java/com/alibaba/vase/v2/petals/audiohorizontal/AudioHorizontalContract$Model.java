/*
 * Read-only view of one horizontal audio card's data: its text fields, image address, corner mark,
 * tap action, and a summary that isScore marks as a score.
 */
package com.alibaba.vase.v2.petals.audiohorizontal;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$Model;

public interface AudioHorizontalContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    String getTitle();

    String getSubtitle();

    String getImageUrl();

    String getDesc();

    Mark getMark();

    String getMoreDesc();

    Action getAction();

    String getSummary();

    boolean isScore();
}
