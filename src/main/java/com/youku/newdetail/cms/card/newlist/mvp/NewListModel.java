/*
 * Builds a new-list card's model from a component item and keeps the item's related data and the
 * page's playing video id for later reads. parseModel fills both fields, so the getters return
 * null until it has run, and setCurPlayingVideoId can replace the id afterwards. Margins are fixed
 * at zero and the data is never reported as changed.
 */
package com.youku.newdetail.cms.card.newlist.mvp;

import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.detail.data.newlist.NewListItemData;

import com.youku.arch.v2.core.ItemValue;
import com.youku.arch.v2.view.AbsModel;
import com.youku.detail.dto.newlist.NewListItemValue;

public class NewListModel extends AbsModel<ComponentItem> implements NewListContract$Model<ComponentItem> {
    private String mCurPlayingVideoId;
    private NewListItemData mNewListItemData;

    @Override
    public String getCurPlayingVideoId() {
        return this.mCurPlayingVideoId;
    }

    @Override
    public NewListItemData getRelevantItemData() {
        return this.mNewListItemData;
    }

    /**
     * Related data comes only from a NewListItemValue property and is null for any other property.
     * The video id is read under the key videoId from the page bundle without a check, so the item
     * must carry a page context that has a bundle.
     */
    @Override
    public void parseModel(ComponentItem componentItem) {
        NewListItemData newListItemData;
        ItemValue property = componentItem.getProperty();
        if (property instanceof NewListItemValue) {
            newListItemData = ((NewListItemValue) property).getRelevantItemData();
        } else {
            newListItemData = null;
        }
        this.mCurPlayingVideoId = componentItem.getPageContext().getBundle().getString("videoId");
        this.mNewListItemData = newListItemData;
    }

    @Override
    public void setCurPlayingVideoId(String str) {
        this.mCurPlayingVideoId = str;
    }

    @Override
    public int getBottomMargin() {
        return 0;
    }

    @Override
    public int getTopMargin() {
        return 0;
    }

    @Override
    public boolean isDataChanged() {
        return false;
    }
}
