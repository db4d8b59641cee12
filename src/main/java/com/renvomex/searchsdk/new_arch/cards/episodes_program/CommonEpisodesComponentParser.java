package com.renvomex.searchsdk.new_arch.cards.episodes_program;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.dto.SearchResultEpisodesDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchResultMoreDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseComponentParser;
import com.youku.arch.v2.core.Node;

/**
 * Parses an episodes card (program and variety episodes): the show id, its description and the
 * "more" entry. The episodes themselves are the child item nodes.
 */
public class CommonEpisodesComponentParser extends BaseComponentParser<SearchResultEpisodesDTO> {
    @Override
    public SearchResultEpisodesDTO parseElement(Node node) {
        SearchResultEpisodesDTO dto = new SearchResultEpisodesDTO(node);
        if (node == null || node.getData() == null) {
            return dto;
        }
        JSONObject data = node.getData();
        commonParse(dto, data);
        dto.showid = data.getString("showId");
        dto.desc = data.getString("desc");
        JSONObject more = data.getJSONObject("moreDTO");
        if (more != null) {
            dto.more_dto = more.toJavaObject(SearchResultMoreDTO.class);
        }
        return dto;
    }
}
