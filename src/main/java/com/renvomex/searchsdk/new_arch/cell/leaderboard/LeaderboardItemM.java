/*
 * Model for the leaderboard card: parseModel takes the DTO that the parser stored as the item's
 * property, and getDTO hands it to the presenter.
 */
package com.renvomex.searchsdk.new_arch.cell.leaderboard;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchItemLeaderboardDTO;
import com.youku.arch.v2.view.AbsModel;

public class LeaderboardItemM extends AbsModel<ComponentItem> implements LeaderboardItemContract.Model<SearchItemLeaderboardDTO, ComponentItem> {
    private SearchItemLeaderboardDTO mDTO;

    @Override
    public void parseModel(ComponentItem data) {
        // A property of any other type throws ClassCastException here. A null property leaves mDTO
        // null.
        mDTO = (SearchItemLeaderboardDTO) data.getProperty();
    }

    @Override
    public SearchItemLeaderboardDTO getDTO() {
        return mDTO;
    }
}
