/*
 * Adapts a ComponentItem to the item model contract. parseModel stores the item and derives its
 * BasicItemValue through DebugModule, and the getters then read from that value or from the item's
 * component. While itemValue is null, the value getters return null and the preview switch returns
 * false, so parseModel has to run before the presenter reads anything.
 */
package com.alibaba.vasecommon.petals.horizontalscrollitem.model;

import android.text.TextUtils;

import app.rank.util.RankUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.vasecommon.petals.horizontalscrollitem.contract.HorizontalScrollBaseItemContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

public class HorizontalScrollBaseItemModel extends AbsModel<ComponentItem> implements HorizontalScrollBaseItemContract$Model<ComponentItem> {

    public ComponentItem item;

    /**
     * Derived from item in parseModel; it is the source of every getter except enableNewLine and
     * getRank.
     */
    public BasicItemValue itemValue;

    @Override
    public boolean enableNewLine() {
        ComponentItem componentItem = this.item;
        // Wrapping is only allowed when the component's property is a BasicComponentValue; any
        // other or missing property means a single title line.
        if (componentItem == null || componentItem.getComponent() == null || !(this.item.getComponent().getProperty() instanceof BasicComponentValue)) {
            return false;
        }
        return ((BasicComponentValue) this.item.getComponent().getProperty()).isEnableNewline();
    }

    @Override
    public boolean enableVideoPreview() {
        BasicItemValue basicItemValue = this.itemValue;
        // Only a flag of exactly 1 turns preview on; 0, 2 or any other value leaves long press
        // off.
        return basicItemValue != null && basicItemValue.enableLongTouchPreview == 1;
    }

    @Override
    public Action getAction() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.action;
        }
        return null;
    }

    @Override
    public String getImageUrl() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            // A non-empty animated image wins over the static one; e.g. gifImg "" with img "a.jpg"
            // returns "a.jpg", while gifImg "b.gif" returns "b.gif".
            return !TextUtils.isEmpty(basicItemValue.gifImg) ? this.itemValue.gifImg : this.itemValue.img;
        }
        return null;
    }

    @Override
    public Mark getMark() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.mark;
        }
        return null;
    }

    @Override
    public int getRank() {
        return RankUtils.computeRank(this.item);
    }

    @Override
    public String getSubtitle() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.subtitle;
        }
        return null;
    }

    @Override
    public String getSummary() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.summary;
        }
        return null;
    }

    @Override
    public String getSummaryType() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.summaryType;
        }
        return null;
    }

    @Override
    public String getTitle() {
        BasicItemValue basicItemValue = this.itemValue;
        if (basicItemValue != null) {
            return basicItemValue.title;
        }
        return null;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        this.item = componentItem;
        // Both fields are replaced on every call, so a reused model always reflects the last item
        // parsed.
        this.itemValue = DebugModule.getBasicItemValue(componentItem);
    }
}
