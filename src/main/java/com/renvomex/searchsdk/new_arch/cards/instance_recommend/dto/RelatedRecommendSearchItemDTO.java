/*
 * Represents one keyword chip of the related-search card. FilterView shows its title, and because
 * getValue returns null, the title is the only chip data it carries beyond the SearchBaseDTO
 * fields.
 */
package com.renvomex.searchsdk.new_arch.cards.instance_recommend.dto;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.view.FilterView;

import java.io.Serializable;

/**
 * 相关搜索 ItemDTO
 */

public class RelatedRecommendSearchItemDTO extends SearchBaseDTO implements Serializable, FilterView.TabItem {

    public String title;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getValue() {
        return null;
    }
}
