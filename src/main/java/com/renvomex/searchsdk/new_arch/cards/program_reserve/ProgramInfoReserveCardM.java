/*
 * Model for the reserve card that keeps no data of its own: parseModel is empty, so the presenter
 * reads the DTO straight from the ComponentItem's property.
 */
package com.renvomex.searchsdk.new_arch.cards.program_reserve;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.dto.SearchResultProgramReserveDTO;
import com.youku.arch.v2.view.AbsModel;

/**
 * 综合视频搜索结果
 */
public class ProgramInfoReserveCardM extends AbsModel<ComponentItem> implements ProgramInfoReserveCardContract.Model<SearchResultProgramReserveDTO, ComponentItem> {

    @Override
    public void parseModel(ComponentItem data) {

    }
}
