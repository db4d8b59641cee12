/*
 * Holds the data for one plain staggered list card. parseModel keeps only the related list item
 * data from the component item's property, while the margins and the change flag are fixed values.
 */
package com.youku.newdetail.cms.card.newliststaggered.mvp;

import app.core.arch.item.ComponentItem;
import app.core.detail.data.newlist.NewListItemData;

import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.view.AbsModel;
import com.youku.detail.dto.newlist.NewListItemValue;

public class NewListStaggeredModel extends AbsModel<ComponentItem> implements NewListStaggeredContract$Model<ComponentItem> {
    private NewListItemData mNewListItemData;

    @Override
    public int getTopMargin() {
        return 0;
    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    @Override
    public NewListItemData getRelevantItemData() {
        return this.mNewListItemData;
    }

    @Override
    public boolean isDataChanged() {
        return false;
    }

    /**
     * The item is dereferenced without a null check. A property other than NewListItemValue leaves
     * the related data null, and getRelevantItemData then returns null.
     */
    @Override
    public void parseModel(ComponentItem componentItem) {
        ItemValue property = componentItem.getProperty();
        this.mNewListItemData = property instanceof NewListItemValue ? ((NewListItemValue) property).getRelevantItemData() : null;
    }
}
