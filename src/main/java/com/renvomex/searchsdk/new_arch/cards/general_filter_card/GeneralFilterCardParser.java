/*
 * Turns a node's JSON data into a GeneralFilterCardDTO and runs the shared common parsing on it.
 * It then builds tracking info for the 'more' tag and for every value of every tab, passing the
 * whole card DTO to each.
 */
package com.renvomex.searchsdk.new_arch.cards.general_filter_card;

import common.collection.ListUtils;

import com.renvomex.searchsdk.new_arch.cards.general_filter_card.dto.GeneralFilterCardDTO;
import com.renvomex.searchsdk.new_arch.cards.general_filter_card.dto.GeneralFilterCardItemDTO;
import com.renvomex.searchsdk.new_arch.cards.general_filter_card.dto.GeneralFilterCardTabDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.v2.core.Node;

public class GeneralFilterCardParser extends BaseItemParser<GeneralFilterCardDTO> {


    @Override
    public GeneralFilterCardDTO parseNode(Node node) {
        GeneralFilterCardDTO filterCardDTO = node.getData().toJavaObject(GeneralFilterCardDTO.class);
        commonParse(filterCardDTO, node.getData());
        if (filterCardDTO.tagPageMore != null) {
            filterCardDTO.tagPageMore.generateTrackInfo(filterCardDTO);
        }
        // Empty or null tab lists and value lists are skipped.
        if(!ListUtils.isEmpty(filterCardDTO.tabs)){
            for (GeneralFilterCardTabDTO generalFilterCardTabDTO : filterCardDTO.tabs) {
                if (!ListUtils.isEmpty(generalFilterCardTabDTO.values)) {
                     for (GeneralFilterCardItemDTO generalFilterCardItemDTO : generalFilterCardTabDTO.values) {
                         generalFilterCardItemDTO.generateTrackInfo(filterCardDTO);
                    }
                }
            }
        }
        return filterCardDTO;
    }
}
