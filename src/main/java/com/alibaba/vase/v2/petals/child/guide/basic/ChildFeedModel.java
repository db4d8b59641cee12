/*
 * Model for a creator feed guide card that adds the description, avatar, nick, owner id and follow
 * state to the like data of its base model.
 */
package com.alibaba.vase.v2.petals.child.guide.basic;

import app.core.arch.item.ComponentItem;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.child.guide.BaseGuideModelPro;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.core.Node;

public class ChildFeedModel extends BaseGuideModelPro {
    public String description;
    public String avatarUrl;
    public String nick;
    /**
     * Works as a tri-state value: null makes the presenter hide the follow button, while true or
     * false selects its text.
     */
    public Boolean following;
    public String ownerId;

    @Override
    public void bindExtraFields(JSONObject extra) {
        super.bindExtraFields(extra);
        description = extra.getString("description");
        avatarUrl = extra.getString("avatar");
        nick = extra.getString("nick");
        ownerId = extra.getString("ownerYtid");
        // A missing userStatus counts as true. When it is false, following is left unset, so the
        // button stays hidden.
        if (DebugModule.optBoolean(extra, "userStatus", true)) {
            following = DebugModule.optBoolean(extra, "isFollow", false);
        }

    }

    /**
     * Also writes the state into the item's node data, so a later parse of the same item reads the
     * updated value.
     */
    public void updateFollowStatus(boolean status) {
        Node node = itemValue;
        if (node != null && node.data != null) {
            node.data.put("isFollow", status);
        }
        following = status;
    }

    @Override
    public void parseModel(ComponentItem data) {
        // Cleared before parsing so that an earlier item's follow state is not kept when this
        // parse does not set it.
        following = null;
        super.parseModel(data);
    }
}
