/*
 * Builds a SearchChatDTO from a chat item node. parseNode applies the shared commonParse and then
 * parseJson, which copies the text content, the chat, session and message ids, the title, the
 * split-line flag, the stream fields and the state. A null node gives a DTO with no fields parsed.
 * No exception is caught here, so a parse failure reaches the caller.
 */
package com.renvomex.searchsdk.new_arch.cards.chat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvomex.searchsdk.new_arch.dto.SearchChatDTO;
import com.renvomex.searchsdk.new_arch.parsers.BaseItemParser;
import com.youku.arch.v2.core.Node;

public class SearchChatCardParser extends BaseItemParser<SearchChatDTO> {


    @Override
    public SearchChatDTO parseNode(Node node) {
        SearchChatDTO qaDTO = new SearchChatDTO();
        if (node != null) {
            commonParse(qaDTO, node.getData());
            parseJson(qaDTO, node.getData());
        }
        return qaDTO;
    }

    /**
     * Each field is set only when its key exists, so absent keys leave the DTO's existing values.
     */
    private void parseJson(SearchChatDTO chatDTO, JSONObject jsonObject) {
        if (jsonObject == null)
            return;
        if (jsonObject.containsKey("content")) {
            chatDTO.content = jsonObject.getString("content");
        }

        if (jsonObject.containsKey("chatId")) {
            chatDTO.chatId = jsonObject.getString("chatId");
        }

        if (jsonObject.containsKey("sessionId")) {
            chatDTO.sessionId = jsonObject.getString("sessionId");
        }

        if (jsonObject.containsKey("messageId")) {
            chatDTO.messageId = jsonObject.getString("messageId");
        }
        if (jsonObject.containsKey("titleDTO")) {
            String json = jsonObject.getString("titleDTO");
            // titleDTO is read back as a JSON string and then parsed into ChatTitleDTO, not
            // converted in place.
            chatDTO.titleDTO = JSON.parseObject(json, SearchChatDTO.ChatTitleDTO.class);
        }
        if (jsonObject.containsKey("needShowSplitLine")) {
            chatDTO.needShowSplitLine = jsonObject.getBoolean("needShowSplitLine");
        }
        if (jsonObject.containsKey("streamStatus")) {
            chatDTO.streamStatus = jsonObject.getString("streamStatus");
        }
        if (jsonObject.containsKey("streamType")) {
            chatDTO.streamType = jsonObject.getInteger("streamType");
        }
        if (jsonObject.containsKey("state")) {
            // The JSON key is "state", but the value is stored in chatState.
            chatDTO.chatState = jsonObject.getInteger("state");
        }
    }


}
