/*
 * Wraps a component node in a new SearchBaseComponent and fills its shared fields from the node's
 * data through the inherited commonParse; a null node throws.
 */
package com.renvomex.searchsdk.new_arch.parsers;

import com.renvomex.searchsdk.new_arch.dto.SearchBaseComponent;
import com.youku.arch.v2.core.Node;

public class SearchDefaultComponentParser extends BaseComponentParser<SearchBaseComponent> {

    @Override
    public SearchBaseComponent parseElement(Node node) {
        SearchBaseComponent component = new SearchBaseComponent(node);
        super.commonParse(component, node.getData());
        return component;
    }
}
