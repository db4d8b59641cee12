/*
 * Plain data holder for one praise entry: user, reply and comment ids, display fields, timestamps
 * and parameter maps. displayMode starts at 1 and tab starts at "default".
 */
package c.q0.g4.praise.model;

import java.util.Map;

public final class PraiseDetail {
    public String userId;
    public String replyId;
    public int level;
    public Map<String, String> reportParams;
    public String nickname;
    public Map<String, String> statParams;
    public String avatarUrl;
    public String title;
    public Map<String, String> extras;
    public String commentId;
    public long createTime;
    public boolean liked;
    public int displayMode = 1;
    public long updateTime;
    public String tab = "default";
}
