/*
 * A feed item model that keeps its like and follow state in step with the item's raw JSON, so a
 * later re-bind from that JSON shows the same state. bindFields adds the uploader and follow
 * blocks on top of the parent's parsing. setLiked and updateFollowStatus each change both the
 * in-memory field and the matching JSON entry.
 */
package com.alibaba.vase.v2.petals.child.feed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.vase.v2.petals.child.guide.basic.ChildFeedModel;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;

public class ChildFvModel extends ChildFeedModel {

    @Override
    public void setLiked(boolean like) {
        // likeCount moves by exactly one on every call, and nothing here compares like with the
        // current liked value.
        if (like) {
            likeCount += 1;
        } else {
            likeCount -= 1;
        }
        if (itemValue != null) {
            JSONObject json = itemValue.getRawJson();
            if (json != null) {
                JSONObject data = json.getJSONObject("data");
                if (data != null) {
                    JSONArray array = data.getJSONArray("interacts");
                    if (array != null && array.size() > 0) {
                        // Only the first interact whose interactType is LIKE is updated. For
                        // example, with likeCount 5 and like true, that entry gets checked=true
                        // and count=6.
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject one = array.getJSONObject(i);
                            if ("LIKE".equals(one.getString("interactType"))) {
                                one.put("checked", like);
                                one.put("count", likeCount);
                                break;
                            }

                        }
                    }

                }
            }
        }
        liked = like;
    }

    @Override
    public void bindFields(JSONObject json) {
        super.bindFields(json);
        JSONObject publish = json.getJSONObject("uploader");
        if (publish != null) {
            avatarUrl = publish.getString("icon");
            ownerId = publish.getString("id");
            nick = publish.getString("name");
            description = publish.getString("desc");
            // The uploader's action is held as a JSON string, which is parsed separately into an
            // Action.
            action = JSON.parseObject(publish.getString("action"), Action.class);
        }
        JSONObject follow = json.getJSONObject("follow");
        if (follow != null) {
            // A follow block that has no isFollow key counts as not following.
            following = DebugModule.optBoolean(follow, "isFollow", false);
            follow.getString("id");
        }
    }

    @Override
    public void updateFollowStatus(boolean followStatus) {
        if (itemValue != null) {
            JSONObject mainJson = itemValue.getRawJson();
            if (mainJson != null) {
                JSONObject data = mainJson.getJSONObject("data");
                if (data != null) {
                    JSONObject followJson = data.getJSONObject("follow");
                    if (followJson != null) {
                        // Only an existing data.follow object is changed. If it is absent, the
                        // JSON is left as it is, while the field below is still set.
                        followJson.put("isFollow", followStatus);
                    }
                }
            }
        }
        following = followStatus;
    }
}
