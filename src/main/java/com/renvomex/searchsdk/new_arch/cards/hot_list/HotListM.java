/*
 * Holds the hot-list card's DTO: parseModel casts the card item's component property to HotListDTO
 * and stores it, and getDTO returns whatever was stored last.
 */
package com.renvomex.searchsdk.new_arch.cards.hot_list;

import app.common.helpers.MiscUtils;
import app.dimen.SearchLog;
import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.cards.BaseCardRVContainerContract;
import com.renvomex.searchsdk.new_arch.dto.HotListDTO;
import com.youku.arch.v2.view.AbsModel;

/**
 * 热榜Model
 */
public class HotListM extends AbsModel<ComponentItem> implements BaseCardRVContainerContract.Model<HotListDTO, ComponentItem> {

    /**
     * Written only by parseModel, so it stays null until a cast there succeeds.
     */
    private HotListDTO dto;

    @Override
    public void parseModel(ComponentItem data) {//data 是当前 card 的数据信息
        SearchLog.log(MiscUtils.prefixed("HotListM parseModel type:").append(data.getComponent().getType()).toString());
        try {
            // A failed cast is caught and logged, so dto keeps its previous value and getDTO can
            // still return null.
            dto = (HotListDTO) data.getComponent().getProperty();
        } catch (Throwable e) {
            SearchLog.logError("parseModel", e);
        }
    }

    @Override
    public HotListDTO getDTO() {
        SearchLog.log("HotListM getDTO");
        return dto;
    }
}
