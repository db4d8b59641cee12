package com.renvomex.searchsdk.new_arch.cell.leaderboard;

import app.arch.core.data.IItem;

import com.renvomex.searchsdk.new_arch.dto.SearchItemLeaderboardDTO;
import com.youku.arch.v2.view.AbsModel;

public class LeaderboardItemM extends AbsModel<IItem> implements LeaderboardItemContract.Model<SearchItemLeaderboardDTO, IItem> {
    private SearchItemLeaderboardDTO mDTO;

    /**
     * The item's property must be a SearchItemLeaderboardDTO, or this cast throws
     * ClassCastException.
     */
    @Override
    public void parseModel(IItem data) {
        mDTO = (SearchItemLeaderboardDTO) data.getProperty();
    }

    @Override
    public SearchItemLeaderboardDTO getDTO() {
        return mDTO;
    }
}
