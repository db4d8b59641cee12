/*
 * Turns a node's JSON into a recommended-search DTO. parseNode reads the keyword and the optional
 * title, screenshot, recommendation and right-icon sub-objects, then applies the shared
 * commonParse step. A node whose data is null yields an empty DTO.
 */
package com.renvomex.searchsdk.new_arch.cell.new_recommended_search_item;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.dto.NewRecommendedSearchItemDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.v2.core.Node;

public class NewRecommendedSearchItemParser extends BaseItemParser<NewRecommendedSearchItemDTO> {

    @Override
    public NewRecommendedSearchItemDTO parseNode(Node node) {
        NewRecommendedSearchItemDTO dto = new NewRecommendedSearchItemDTO();
        // Only the node's data is checked for null; the node itself must be non-null.
        if (node.getData() != null) {
            // parserJson runs before commonParse, so where both set the same field, commonParse's
            // value is the one kept.
            parserJson(node.getData(), dto);
            commonParse(dto, node.getData());
        }

        return dto;
    }

    private void parserJson(JSONObject data, NewRecommendedSearchItemDTO dto) {
        // Read without a key check; fastjson's getString returns null for a missing key.
        dto.keyword = data.getString("keyword");

        // Each sub-object is mapped only when its key exists; otherwise its field stays unset.
        if (data.containsKey("titleDTO")) {
            dto.titleDTO = data.getObject("titleDTO", NewRecommendedSearchItemDTO.TitleDTO.class);
        }
        if (data.containsKey("screenShotDTO")) {
            dto.screenShotDTO = data.getObject("screenShotDTO", NewRecommendedSearchItemDTO.ScreenShotDTO.class);
        }

        if (data.containsKey("recommendDTO")) {
            dto.recommendDTO = data.getObject("recommendDTO", NewRecommendedSearchItemDTO.RecommendDTO.class);
        }

        if (data.containsKey("rightIconDTO")) {
            dto.rightIconDTO = data.getObject("rightIconDTO", NewRecommendedSearchItemDTO.RightIconDTO.class);
        }
    }
}
