/*
 * Turns a node's JSON data into a RelatedRecommendSearchDTO using fastjson's toJavaObject. A node
 * without data yields an empty DTO rather than null, so the model's cast and later field reads
 * always get an object.
 */
package com.renvomex.searchsdk.new_arch.cards.instance_recommend;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.cards.instance_recommend.dto.RelatedRecommendSearchDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.v2.core.Node;

/**
 * 相关搜索 Parser
 */

public class RelatedRecommendSearchParser extends BaseItemParser<RelatedRecommendSearchDTO> {

    @Override
    public RelatedRecommendSearchDTO parseNode(Node node) {
        JSONObject property = node.getData();
        if (property != null) {
            return property.toJavaObject(RelatedRecommendSearchDTO.class);
        }
        return new RelatedRecommendSearchDTO();
    }

}
