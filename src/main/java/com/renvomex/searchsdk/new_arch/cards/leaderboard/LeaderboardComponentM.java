/*
 * Model for the leaderboard card. parseModel reads the property of the item's component, not of
 * the item itself, and casts it to SearchLeaderboardComponentDTO. getDTO returns that object to
 * the presenter, which checks its type before using it.
 */
package com.renvomex.searchsdk.new_arch.cards.leaderboard;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerContract;
import com.renvomex.searchsdk.new_arch.dto.SearchLeaderboardComponentDTO;
import com.youku.arch.v2.view.AbsModel;

/**
 * 排行榜组件
 */

public class LeaderboardComponentM extends AbsModel<ComponentItem> implements BaseCardRVContainerContract.Model<SearchLeaderboardComponentDTO, ComponentItem> {

    private SearchLeaderboardComponentDTO dto;
    @Override
    public void parseModel(ComponentItem data) {
        this.dto = (SearchLeaderboardComponentDTO) data.getComponent().getProperty();
    }

    @Override
    public SearchLeaderboardComponentDTO getDTO() {
        return dto;
    }
}
