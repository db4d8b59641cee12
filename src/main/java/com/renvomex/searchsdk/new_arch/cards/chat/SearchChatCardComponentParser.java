/*
 * Turns a chat-card component node into a SearchChatComponentDTO. parseElement first applies the
 * shared commonParse to the node data, then parse for the title and refresh button. A DTO is
 * always returned. A null node yields one built only by the constructor. An exception stops
 * parsing and keeps the fields set so far; its stack trace is printed only in debug builds.
 */
package com.renvomex.searchsdk.new_arch.cards.chat;

import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.dto.SearchChatComponentDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseComponentParser;
import com.youku.arch.v2.core.Node;

public class SearchChatCardComponentParser extends BaseComponentParser<SearchChatComponentDTO> {
    @Override
    public SearchChatComponentDTO parseElement(Node componentNode) {
        SearchChatComponentDTO componentDTO = new SearchChatComponentDTO(componentNode);
        if (componentNode != null) {
            try {
                commonParse(componentDTO, componentNode.getData());
                //-------------基本信息----------------------
                parse(componentDTO, componentNode.getData());
            } catch (Exception e) {
                if (DebugConfig.isDebug())
                    e.printStackTrace();
            }
        }
        return componentDTO;
    }

    /**
     * Each key is copied only when present, so absent keys keep the DTO's existing values. The
     * refresh button object is mapped to RefreshButtonDTO with fastjson's toJavaObject.
     */
    public static void parse(SearchChatComponentDTO result, JSONObject jsonObject) {
        if (jsonObject == null)
            return;

        if (jsonObject.containsKey("title")) {
            result.title = jsonObject.getString("title");
        }
        if (jsonObject.containsKey("refreshButtonDTO")) {
            result.refreshButtonDTO = jsonObject.getJSONObject("refreshButtonDTO").toJavaObject(SearchChatComponentDTO.RefreshButtonDTO.class);
        }
    }
}
