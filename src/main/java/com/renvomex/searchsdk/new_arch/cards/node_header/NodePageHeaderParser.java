/*
 * Builds a NodePageHeaderDTO from a layout node. The base class's commonParse fills the shared
 * fields first, then parseJson copies img, title and subtitle from the node's data.
 */
package com.renvomex.searchsdk.new_arch.cards.node_header;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.dto.NodePageHeaderDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.v2.core.Node;

public class NodePageHeaderParser extends BaseItemParser<NodePageHeaderDTO> {

    private void parseJson(NodePageHeaderDTO dto, JSONObject json){
        if(json == null) return;
        // Each field is set only when its key is present, so absent keys leave whatever
        // commonParse or the constructor put there.
        if(json.containsKey("img")){
            dto.img  = json.getString("img");
        }
        if(json.containsKey("title")){
            dto.title  = json.getString("title");
        }
        if(json.containsKey("subtitle")){
            dto.subtitle  = json.getString("subtitle");
        }
    }


    @Override
    public NodePageHeaderDTO parseNode(Node node) {
        NodePageHeaderDTO dto = new NodePageHeaderDTO();
        // A null node yields an empty DTO rather than null.
        if(node != null) {
            commonParse(dto, node.getData());
            parseJson(dto, node.getData());
        }
        return dto;
    }
}
