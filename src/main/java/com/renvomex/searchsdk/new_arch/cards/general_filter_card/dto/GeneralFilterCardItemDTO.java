/*
 * Holds one selectable filter option. FilterView reads only its title and value through TabItem,
 * while the other fields ride along as data.
 */
package com.renvomex.searchsdk.new_arch.cards.general_filter_card.dto;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseDTO;
import com.renvomex.searchsdk.view.FilterView;

import java.io.Serializable;

public class GeneralFilterCardItemDTO extends SearchBaseDTO implements Serializable, FilterView.TabItem {
    public String title;
    public String subTitle;
    public String image;
    public String value;

    public String rankParams;
    public String appendKeyword;
    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getValue() {
        return value;
    }

}
