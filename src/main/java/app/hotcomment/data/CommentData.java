/*
 * Turns one comment JSON object into the read-only CommentModel that the binder renders. The
 * constructor reads the optional publisher, comment and interact sections independently, so a
 * missing section just leaves its fields at their defaults (null, false or 0). The fake-card flag
 * is read last and, when true, replaces the content taken from the comment section. Images are
 * wrapped in CommentImageImpl objects that keep only their URL, and the getters return the fields
 * as parsed.
 */
package app.hotcomment.data;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.hotcomment.model.CommentModel;
import kotlin.jvm.internal.Intrinsics;

public final class CommentData implements CommentModel {
    public boolean fakeCard;
    public String avatarUrl;
    public String nickName;
    public String vipIconUrl;
    public boolean vip;
    public String content;
    public List<? extends CommentModel.CommentImage> images;
    public boolean liked;
    public int likeCount;
    public Long targetId;

    public CommentData(JSONObject json) {
        Intrinsics.checkNotNullParameter(json, "json");
        JSONObject publisher = json.getJSONObject("publisher");
        if (publisher != null) {
            avatarUrl = publisher.getString("headPicUrl");
            this.nickName = publisher.getString("nickName");
            // Any present vipLevel value counts as VIP, even one such as "0"; only an absent key
            // gives false.
            vip = publisher.getString("vipLevel") != null;
            // Try the icon variants in order until one is non-empty
            vipIconUrl = publisher.getString("vipLevelIcon3Dark");
            String vipIconUrl = this.vipIconUrl;
            if (vipIconUrl == null || vipIconUrl.length() == 0) {
                this.vipIconUrl = publisher.getString("vipLevelIcon2Dark");
            }
            String vipIconUrl2 = this.vipIconUrl;
            if (vipIconUrl2 == null || vipIconUrl2.length() == 0) {
                this.vipIconUrl = publisher.getString("vipLevelIcon3");
            }
            // When all four keys are empty, the last value read (null or empty) is kept, so a VIP
            // user can still end up with no usable icon URL.
            String vipIconUrl3 = this.vipIconUrl;
            if (vipIconUrl3 == null || vipIconUrl3.length() == 0) {
                this.vipIconUrl = publisher.getString("vipLevelIcon2");
            }
        }
        JSONObject comment = json.getJSONObject("comment");
        if (comment != null) {
            content = comment.getString("text");
            comment.getString("gmtCreate");
            JSONArray imgs = comment.getJSONArray("imgs");
            if (imgs != null) {
                ArrayList<CommentImageImpl> imgList = new ArrayList<>();
                // Entries that are not JSON objects are dropped, so an array of two objects and
                // one string yields two images; when imgs is absent, images stays null rather than
                // empty.
                for (Object it : imgs) {
                    JSONObject obj = it instanceof JSONObject ? (JSONObject) it : null;
                    if (obj != null) {
                        imgList.add(new CommentImageImpl(obj));
                    }
                }
                this.images = imgList;
            }
            // Stays null when targetId is missing; the binder then uses 0 for tracking and the
            // click handler.
            targetId = comment.getLong("targetId");
        }
        JSONObject interact = json.getJSONObject("interact");
        if (interact != null) {
            Boolean like = interact.getBoolean("isLike");
            // An interact section without isLike fails here with an exception, whereas a missing
            // likeCount quietly becomes 0.
            Intrinsics.checkNotNullExpressionValue(like, "interact.getBoolean(\"isLike\")");
            liked = like;
            likeCount = interact.getIntValue("likeCount");
        }
        Boolean bFakeCard = json.getBoolean("isFakeCard");
        // Because this runs after the comment section, a fake card's content.text overwrites
        // comment.text, and a missing text becomes an empty string instead of keeping the earlier
        // value.
        if (bFakeCard != null ? bFakeCard.booleanValue() : false) {
            fakeCard = true;
            JSONObject content = json.getJSONObject("content");
            if (content != null) {
                String text = content.getString("text");
                this.content = text == null ? "" : text;
            }
        }
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public boolean isFakeCard() {
        return fakeCard;
    }

    /**
     * Unchecked cast of the parsed list; null when the JSON had no imgs array.
     */
    public List<CommentModel.CommentImage> getImages() {
        return (List<CommentModel.CommentImage>) images;
    }

    public String getVipIconUrl() {
        return vipIconUrl;
    }

    public boolean isLiked() {
        return liked;
    }

    public String getContent() {
        return content;
    }

    public String getNickName() {
        return nickName;
    }

    public boolean isVip() {
        return vip;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public Long getTargetId() {
        return targetId;
    }

    public static final class CommentImageImpl implements CommentModel.CommentImage {
        public String imageUrl;

        public CommentImageImpl(JSONObject json) {
            Intrinsics.checkNotNullParameter(json, "json");
            imageUrl = json.getString("imgUrl");
            json.getIntValue("height");
            json.getIntValue("width");
            json.getString("type");
        }

        public String getImgUrl() {
            return imageUrl;
        }
    }
}
