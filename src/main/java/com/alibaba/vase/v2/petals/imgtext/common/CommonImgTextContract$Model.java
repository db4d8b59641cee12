/*
 * Accessors the image-text presenter reads to fill its view and to decide click handling. They
 * cover display text and images, label, mark, state, action and a playback flag. The selection
 * flag can be both read and written for edit mode.
 */
package com.alibaba.vase.v2.petals.imgtext.common;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$Model;

public interface CommonImgTextContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    BasicItemValue getItemValue();

    String getImg();

    String getLabelIcon();

    String getLabelText();

    Mark getMark();

    String getState();

    String getSubtitle();

    String getSummary();

    String getSummaryType();

    String getTitle();

    boolean hasPlayback();

    boolean isSelected();

    void setSelected(boolean z);
}
