/*
 * Adapts one ComponentItem to the item contract. parseModel stores the node and extracts its
 * BasicItemValue, and the getters then read fields from that value, each returning null when no
 * value was found.
 */
package com.alibaba.vase.v2.petals.theatrecollection.model;

import android.text.TextUtils;

import app.rank.util.RankUtils;
import app.core.arch.item.ComponentItem;

import com.alibaba.vase.v2.petals.theatrecollection.contract.TheatreCollectionItemContract$Model;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsModel;

public class TheatreCollectionItemModel extends AbsModel<ComponentItem> implements TheatreCollectionItemContract$Model<ComponentItem> {

    public ComponentItem itemNode;
    public BasicItemValue itemValue;

    @Override
    public boolean enableNewLine() {
        // Line wrapping is a setting of the parent component, not the item; any missing link, or a
        // property of another type, yields false.
        if (itemNode == null || itemNode.getComponent() == null || itemNode.getComponent().getProperty() == null) {
            return false;
        }
        if (itemNode.getComponent().getProperty() instanceof BasicComponentValue) {
            return ((BasicComponentValue) itemNode.getComponent().getProperty()).isEnableNewline();
        }
        return false;
    }

    @Override
    public boolean enableVideoPreview() {
        // Preview is on only when the flag equals exactly 1; any other value turns it off.
        return itemValue != null && itemValue.enableLongTouchPreview == 1;
    }

    @Override
    public Action getAction() {
        return itemValue != null ? itemValue.action : null;
    }

    @Override
    public String getImageUrl() {
        if (itemValue == null) {
            return null;
        }
        // A non-empty animated image wins over the static one; a null or empty gifImg falls back
        // to img.
        return !TextUtils.isEmpty(itemValue.gifImg) ? itemValue.gifImg : itemValue.img;
    }

    @Override
    public Mark getMark() {
        return itemValue != null ? itemValue.mark : null;
    }

    @Override
    public int getRank() {
        // Unlike the other getters, this reads the node rather than itemValue and lets RankUtils
        // compute the rank.
        return RankUtils.computeRank(itemNode);
    }

    @Override
    public String getSubtitle() {
        return itemValue != null ? itemValue.subtitle : null;
    }

    @Override
    public String getSummary() {
        return itemValue != null ? itemValue.summary : null;
    }

    @Override
    public String getSummaryType() {
        return itemValue != null ? itemValue.summaryType : null;
    }

    @Override
    public String getTitle() {
        return itemValue != null ? itemValue.title : null;
    }

    @Override
    public void parseModel(ComponentItem data) {
        // Both fields are replaced on every parse, so a reused model reflects only the latest
        // item.
        this.itemNode = data;
        itemValue = DebugModule.getBasicItemValue(data);
    }
}
