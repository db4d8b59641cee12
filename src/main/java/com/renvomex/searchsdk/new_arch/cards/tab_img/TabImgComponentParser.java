/*
 * Turns a layout node into a SearchResultTabImgSeriesDTO that is always built from the node. When
 * the node is non-null, commonParse fills the shared fields from its data before parseJson runs.
 */
package com.renvomex.searchsdk.new_arch.cards.tab_img;

import com.renvomex.searchsdk.new_arch.dto.SearchResultTabImgSeriesDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseComponentParser;
import com.youku.arch.v2.core.Node;

public class TabImgComponentParser extends BaseComponentParser<SearchResultTabImgSeriesDTO> {
    @Override
    public SearchResultTabImgSeriesDTO parseElement(Node node) {
        SearchResultTabImgSeriesDTO dto = new SearchResultTabImgSeriesDTO(node);

        if (null != node) {
            commonParse(dto, node.getData());
            // The whole node is passed here, not just its JSON data, so parseJson can use more
            // than the data.
            parseJson(dto, node);
        }

        return dto;
    }

    private void parseJson(SearchResultTabImgSeriesDTO dto, Node node) {
    }
}
