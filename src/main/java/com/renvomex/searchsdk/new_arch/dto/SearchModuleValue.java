package com.renvomex.searchsdk.new_arch.dto;

import com.youku.arch.v2.core.ModuleValue;
import com.youku.arch.v2.core.Node;

/**
 * A search page module's value: the module node plus the document source its results came from,
 * which the cards send with their clicks (0 when unknown).
 */
public class SearchModuleValue extends ModuleValue {
    public int doc_source;

    public SearchModuleValue(Node node) {
        super(node);
        if (node != null && node.getData() != null) {
            doc_source = node.getData().getIntValue("docSource");
        }
    }
}
