package com.youku.planet.player.bizs.comment.vo;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.v2.core.Node;

import java.io.Serializable;

/**
 * A comment or reply just published, as the server answered it: its id and its card data.
 */
public class CommentSuccessVO implements Serializable {
    public long commentId;
    public JSONObject data;

    /** The comment as an item node of the given card type, to be shown at once in the list. */
    public Node transform2ItemNode(int type) {
        Node node = new Node();
        node.setId(commentId);
        node.setType(type);
        node.setLevel(3);
        node.setData(data != null ? data : new JSONObject());
        return node;
    }
}
