/*
 * Per-item model contract for a theatre video entry, giving its image, a settable summary, its
 * mark, the underlying BasicItemValue, and reserved and favorite flags.
 */
package com.alibaba.vase.v2.petals.theatrevideo.contract;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$Model;

public interface TheatreVideoItemContract$Model<D extends ComponentItem> extends IContract$Model<D>  {
    String getImg();
    String getSummary();
    void setSummaryText(String summary);
    Mark getMark();
    BasicItemValue getItem();
    boolean isReserved();
    boolean isFavorite();
}
