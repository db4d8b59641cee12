/*
 * Model for the rank-change card: parseModel casts the item's property to SearchRankChangeDTO and
 * stores it, and getDTO returns that stored object for the presenter to render.
 */
package com.renvomex.searchsdk.new_arch.cards.rank_change;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchRankChangeDTO;
import com.youku.arch.v2.view.AbsModel;

public class RankChangeCardCardM extends AbsModel<ComponentItem> implements RankChangeCardContract.Model<SearchRankChangeDTO, ComponentItem> {
    private SearchRankChangeDTO mSearchUgcDTO;

    @Override
    public void parseModel(ComponentItem data) {
        mSearchUgcDTO = (SearchRankChangeDTO) data.getProperty();
    }

    @Override
    public SearchRankChangeDTO getDTO() {
        return mSearchUgcDTO;
    }
}
