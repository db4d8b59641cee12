/*
 * Declares what a vertical short-list item model provides to its presenter: the display fields,
 * the tap action, the uploader, a hot point, a checked flag that can be read and written, and
 * whether the more button should show.
 */
package com.alibaba.vase.v2.petals.verticalshortlistitem;

import app.core.arch.item.ComponentItem;

import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.IContract$Model;

public interface VerticalShortListItemContract$Model<D extends ComponentItem> extends IContract$Model<D> {
    Action getAction();

    String getImg();

    BasicItemValue getItemValue();

    Mark getMark();

    String getSummary();

    String getTitle();

    UploaderDTO getUploader();

    int getHotPoint();

    boolean isChecked();

    void setChecked(boolean checked);

    boolean showMore();
}
