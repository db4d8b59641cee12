/*
 * Satisfies the container model contract while keeping no state: parseModel reads nothing and
 * getDTO returns null, so callers get no DTO from this model.
 */
package com.renvomex.searchsdk.new_arch.cards.promote;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerContract;
import com.renvomex.searchsdk.new_arch.dto.SearchResultLiveSeriesDTO;
import com.youku.arch.v2.view.AbsModel;

/**
 * 推广卡容器
 */
public class PromotesCardM extends AbsModel<ComponentItem> implements BaseCardRVContainerContract.Model<SearchResultLiveSeriesDTO, ComponentItem> {

    @Override
    public SearchResultLiveSeriesDTO getDTO() {
        return null;
    }

    @Override
    public void parseModel(ComponentItem data) {

    }

}
