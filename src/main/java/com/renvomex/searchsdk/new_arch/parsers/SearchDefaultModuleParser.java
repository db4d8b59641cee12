package com.renvomex.searchsdk.new_arch.parsers;

import com.renvomex.searchsdk.new_arch.dto.SearchModuleValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.core.parser.IParser;

/** Parses a search page module node into its value, which carries the results' document source. */
public class SearchDefaultModuleParser implements IParser<Node, SearchModuleValue> {
    @Override
    public SearchModuleValue parseElement(Node node) {
        return new SearchModuleValue(node);
    }
}
