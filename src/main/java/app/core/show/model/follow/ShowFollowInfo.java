package app.core.show.model.follow;

import com.alibaba.fastjson.JSONObject;

/**
 * Whether the user follows a show's uploader, as the show collection item's data carries it.
 */
public class ShowFollowInfo {
    public String uid;
    public boolean isFollowed;

    /** Reads "uid" and "isFollow" from the item's follow object; null without one. */
    public static ShowFollowInfo parse(JSONObject json) {
        if (json == null) {
            return null;
        }
        ShowFollowInfo info = new ShowFollowInfo();
        info.uid = json.getString("uid");
        info.isFollowed = json.getBooleanValue("isFollow");
        return info;
    }
}
