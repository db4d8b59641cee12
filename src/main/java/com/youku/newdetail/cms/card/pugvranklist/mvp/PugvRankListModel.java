/*
 * Keeps the last component state parsed for the rank list card and reports each change once.
 * parseModel reads the component's items and value and compares them by reference with the kept
 * ones. On any difference it stores them and raises a flag, which isDataChanged returns and
 * clears. The margin getters read the kept rank data, so they return -1 until a parse has stored
 * some.
 */
package com.youku.newdetail.cms.card.pugvranklist.mvp;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.base.data.dto.rank.RankComponentData;

import com.youku.arch.v2.view.AbsModel;
import com.youku.detail.dto.pugvranklist.PugvRankListComponentValue;

import java.util.List;

public class PugvRankListModel extends AbsModel<ComponentItem> implements PugvRankListContract$Model<ComponentItem> {
    private ModuleComponent mComponent;
    private RankComponentData mComponentData;
    private PugvRankListComponentValue mComponentValue;
    private boolean mIsUpdateData = false;
    private ComponentItem mItem;
    private ComponentItem mLastItem;
    private int mSize;

    /**
     * The comparison is by reference, not equals, so a new but identical object still counts as a
     * change. When nothing else differs, a pending mode-change flag on the component value counts
     * as a change and is cleared here, so it fires only once.
     */
    private boolean isCheckDataChange(ModuleComponent moduleComponent, ComponentItem componentItem, int size, ComponentItem lastItem, RankComponentData componentData) {
        if (this.mComponent != moduleComponent) {
            return true;
        }
        if (this.mItem != componentItem) {
            return true;
        }
        if (this.mSize != size) {
            return true;
        }
        if (this.mLastItem != lastItem) {
            return true;
        }
        if (this.mComponentData != componentData) {
            return true;
        }
        if (!this.mComponentValue.isCurrentModeChange()) {
            return false;
        }
        this.mComponentValue.setCurrentModeChanged(false);
        return true;
    }

    @Override // com.youku.newdetail.cms.card.pugvranklist.mvp.PugvRankListContract$Model
    public int getBottomMargin() {
        // Negative margins in the data are clamped to 0, which leaves -1 meaning that no data has
        // been parsed yet.
        if (this.mComponentData != null) {
            return Math.max(0, this.mComponentData.getBottomMargin());
        }
        return -1;
    }

    @Override // com.youku.newdetail.cms.card.pugvranklist.mvp.PugvRankListContract$Model
    public int getTopMargin() {
        if (this.mComponentData != null) {
            return Math.max(0, this.mComponentData.getTopMargin());
        }
        return -1;
    }

    @Override // com.youku.newdetail.cms.card.pugvranklist.mvp.PugvRankListContract$Model
    public boolean isDataChanged() {
        // This is read-and-clear: a second call with no new change in between returns false.
        boolean wasUpdated = this.mIsUpdateData;
        this.mIsUpdateData = false;
        return wasUpdated;
    }

    @Override
    public void parseModel(ComponentItem componentItem) {
        ModuleComponent component = componentItem.getComponent();
        List<ComponentItem> items = component.getItems();
        // It is assigned before the comparison so that the mode-change check reads the current
        // value.
        this.mComponentValue = (PugvRankListComponentValue) component.getProperty();
        RankComponentData componentData = this.mComponentValue.getRankComponentData();
        int size = items.size();
        // This assumes the item list is not empty, because get(size - 1) throws on an empty list.
        ComponentItem componentItem2 = items.get(size - 1);
        if (isCheckDataChange(component, componentItem, size, componentItem2, componentData)) {
            this.mIsUpdateData = true;
            this.mComponentData = componentData;
            this.mComponent = component;
            this.mItem = componentItem;
            this.mLastItem = componentItem2;
            this.mSize = size;
        }
    }
}
