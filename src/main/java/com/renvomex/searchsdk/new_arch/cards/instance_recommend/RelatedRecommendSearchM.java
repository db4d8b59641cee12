/*
 * Holds the related-search card's data: parseModel casts the bound item's property to
 * RelatedRecommendSearchDTO and keeps it, and the presenter reads it back through getDTO when it
 * renders the view.
 */
package com.renvomex.searchsdk.new_arch.cards.instance_recommend;

import app.core.arch.item.ComponentItem;

import com.renvomex.searchsdk.new_arch.cards.instance_recommend.dto.RelatedRecommendSearchDTO;
import com.youku.arch.v2.view.AbsModel;

/**
 * 相关搜索 Model
 */

public class RelatedRecommendSearchM extends AbsModel<ComponentItem> {

    private RelatedRecommendSearchDTO mDTO;

    public RelatedRecommendSearchDTO getDTO() {
        return mDTO;
    }

    @Override
    public void parseModel(ComponentItem data) {
        mDTO = (RelatedRecommendSearchDTO) data.getProperty();
    }
}
