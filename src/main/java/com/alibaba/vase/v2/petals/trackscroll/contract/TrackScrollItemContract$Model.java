/*
 * Declares the data for one card in a track strip: display texts, image, palette color and action,
 * plus read and write access to its reservation state.
 */
package com.alibaba.vase.v2.petals.trackscroll.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.view.IContract$Model;

public interface TrackScrollItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    /**
     * Paired with incrementReserveCount, this moves the stored reservation count by one so the
     * count text can change without new data.
     */
    void decrementReserveCount();

    Action getAction();

    String getDesc();

    String getImg();

    BasicItemValue getItemValue();

    int getPaletteColor();

    String getReserveCountText();

    String getReserveIcon();

    String getReserveText();

    String getSummary();

    String getTitle();

    boolean hasReserve();

    void incrementReserveCount();

    boolean isReserved();

    void setReserved(boolean reserved);
}
