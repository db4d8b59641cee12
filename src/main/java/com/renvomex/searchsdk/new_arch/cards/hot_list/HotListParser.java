/*
 * Builds a HotListDTO from a layout node. It creates the DTO around the node, runs the shared
 * commonParse over the node's JSON, then runs the card-specific step. The DTO is returned even
 * when parsing throws.
 */
package com.renvomex.searchsdk.new_arch.cards.hot_list;

import app.common.helpers.MiscUtils;
import app.dimen.SearchLog;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.dto.HotListDTO;
import com.renvomex.searchsdk.new_arch.dto.SearchBaseComponent;
import com.renvomex.searchsdk.new_arch.parsers.BaseComponentParser;
import com.youku.arch.v2.core.Node;

public class HotListParser extends BaseComponentParser<SearchBaseComponent> {

    @Override
    public HotListDTO parseElement(Node node) {

        SearchLog.log(MiscUtils.prefixed("hotList: node is null ").append(node == null).append(" level:").append(node == null ? " null " : node.level).toString());
        HotListDTO dto = new HotListDTO(node);
        try {
            // Any failure from here on is caught and logged, including node.getData() on a null
            // node. The DTO is still returned, with only the fields filled before the failure.
            commonParse(dto, node.getData());
            parseJson(dto,node.getData());
        } catch (Throwable e) {
            SearchLog.logError("HotListParser ", e);
        }
        return dto;
    }

    private void parseJson(HotListDTO dto, JSONObject data) {
    }
}
