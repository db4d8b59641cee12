/*
 * Wraps a Node's JSON data as a FeedPlayerItemData. The data is parsed once in the constructor and
 * exposed both as that type and, to the base class, as an AnthologyMarkSource.
 */
package com.youku.singleprogram.dto;

import app.anthology.AnthologyMarkSource;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;
import com.youku.detail.dto.DetailBaseItemValue;

public class FeedPlayerItemValue extends DetailBaseItemValue {
    private FeedPlayerItemData feedPlayerItemData;

    public FeedPlayerItemValue(Node node) {
        super(node);
        parseAttr(node);
    }

    @Override
    public AnthologyMarkSource getBaseItemData() {
        return feedPlayerItemData;
    }


    public FeedPlayerItemData getFeedPlayerItemData() {
        return feedPlayerItemData;
    }

    /**
     * parser Node data
     * @param node Node
     */
    public void parseAttr(Node node) {
        // A null node, or a node without data, leaves feedPlayerItemData null, so both getters
        // return null.
        if (null == node || node.getData() == null) {
            return;
        }
        feedPlayerItemData = parseAttr(node.getData());
    }

    /**
     * Parse json.
     *
     * @param data JSONObject
     * @return Data
     */
    public FeedPlayerItemData parseAttr(JSONObject data) {
        // Each call creates a fresh instance and does not store it; only parseAttr(Node) assigns
        // the result to the field.
        FeedPlayerItemData temp = new FeedPlayerItemData();
        temp.parserAttr(data);

        return temp;
    }


}
