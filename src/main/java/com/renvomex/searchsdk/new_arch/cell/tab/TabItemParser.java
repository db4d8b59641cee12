package com.renvomex.searchsdk.new_arch.cell.tab;

import com.renvomex.searchsdk.new_arch.dto.SearchResultTabDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.v2.core.Node;

/** Parses a tab of a result card: its name, its kind and the module JSON it shows. */
public class TabItemParser extends BaseItemParser<SearchResultTabDTO> {
    @Override
    public SearchResultTabDTO parseNode(Node node) {
        return bindData(node, SearchResultTabDTO.class);
    }
}
