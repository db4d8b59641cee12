package com.renvomex.searchsdk.new_arch.cards.new_recommend_search_card.dto;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.dto.SearchChatComponentDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseComponentParser;
import com.youku.arch.v2.core.Node;

/** Parses the recommended searches card: its title and its refresh and hide buttons. */
public class NewRecommendSearchCardParser extends BaseComponentParser<NewRecommendSearchCardDTO> {
    @Override
    public NewRecommendSearchCardDTO parseElement(Node node) {
        NewRecommendSearchCardDTO dto = new NewRecommendSearchCardDTO(node);
        if (node == null || node.getData() == null) {
            return dto;
        }
        JSONObject data = node.getData();
        commonParse(dto, data);
        dto.title = data.getString("title");
        JSONObject refresh = data.getJSONObject("refreshButtonDTO");
        if (refresh != null) {
            dto.refreshButtonDTO = refresh.toJavaObject(SearchChatComponentDTO.RefreshButtonDTO.class);
        }
        JSONObject hidden = data.getJSONObject("hiddenButtonDTO");
        if (hidden != null) {
            dto.hiddenButtonDTO = hidden.toJavaObject(SearchChatComponentDTO.RefreshButtonDTO.class);
        }
        return dto;
    }
}
