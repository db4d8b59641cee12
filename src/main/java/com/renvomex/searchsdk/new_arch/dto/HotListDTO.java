package com.renvomex.searchsdk.new_arch.dto;

import com.youku.arch.v2.core.Node;

/** The hot list card component; its tabs are the component's items. */
public class HotListDTO extends SearchBaseComponent {
    public HotListDTO(Node node) {
        super(node);
    }
}
