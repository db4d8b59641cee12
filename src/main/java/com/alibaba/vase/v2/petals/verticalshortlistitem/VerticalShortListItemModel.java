/*
 * Adapts a ComponentItem to the model contract. It keeps the item, and when the item's property is
 * a BasicItemValue it keeps that value too. Every getter reads through that value and yields null,
 * 0 or false when it is absent. parseModel has to run before the getters, because both fields are
 * null until then. The checked flag is stored on the BasicItemValue itself, so setChecked changes
 * the item data rather than state held only by this model.
 */
package com.alibaba.vase.v2.petals.verticalshortlistitem;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.log3.ConfigLookup;

import com.youku.arch.pom.item.property.FeedBackDTO;
import com.youku.arch.pom.item.property.PreviewDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

import java.util.List;

public class VerticalShortListItemModel extends AbsModel<ComponentItem> implements VerticalShortListItemContract$Model<ComponentItem> {
    public ComponentItem data;
    public BasicItemValue itemValue;

    @Override
    public void parseModel(ComponentItem componentItem) {
        this.data = componentItem;
        // itemValue is assigned only here, so for a null item or a non-BasicItemValue property it
        // keeps whatever it held before, while data is still replaced.
        if (componentItem != null && (componentItem.getProperty() instanceof BasicItemValue)) {
            this.itemValue = (BasicItemValue) componentItem.getProperty();
        }
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$Model
    public Action getAction() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.action;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$Model
    public String getImg() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            // A non-empty gifImg is preferred; otherwise img is returned as is. For example,
            // gifImg null and img "a.jpg" gives "a.jpg".
            return !TextUtils.isEmpty(basicItemValue.gifImg) ? this.itemValue.gifImg : this.itemValue.img;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$Model
    public BasicItemValue getItemValue() {
        return this.itemValue;
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$Model
    public Mark getMark() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.mark;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$Model
    public String getSummary() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.summary;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$Model
    public String getTitle() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.title;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$Model
    public UploaderDTO getUploader() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.uploader;
        }
        return null;
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$Model
    public int getHotPoint() {
        PreviewDTO previewDTO;
        BasicItemValue basicItemValue = this.itemValue;
        // Either the item value or its preview may be missing, and either gap yields 0 instead of
        // an exception.
        if (basicItemValue == null || (previewDTO = basicItemValue.preview) == null) {
            return 0;
        }
        return previewDTO.hotPoint;
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$Model
    public boolean isChecked() {
        BasicItemValue basicItemValue = this.itemValue;
        return basicItemValue != null && basicItemValue.isChecked;
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$Model
    public void setChecked(boolean checked) {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            // Without an item value the call does nothing, and isChecked keeps returning false.
            basicItemValue.isChecked = checked;
        }
    }

    @Override // com.alibaba.vase.v2.petals.verticalshortlistitem.VerticalShortListItemContract$Model
    public boolean showMore() {
        List<FeedBackDTO> list = null;
        // The more button shows only when the item config does not set hideMore to "1" and
        // feedbackV2 has at least one entry. For example, hideMore "0" with two entries shows it,
        // while hideMore "1" hides it whatever the entries are.
        if (this.itemValue != null && !"1".equals(ConfigLookup.getConfigString(this.data, "hideMore"))) {
            list = this.itemValue.feedbackV2;
        }
        return list != null && list.size() > 0;
    }
}
