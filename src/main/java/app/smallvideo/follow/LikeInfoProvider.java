/*
 * Exposes an item's like data under two interfaces. The LikeInfo getters read the like field, and
 * the FollowAndLikeTrack getters delegate to them, so both views always agree. A null like gives
 * not liked, no text and a count of 0.
 */
package app.smallvideo.follow;

import android.text.TextUtils;

import app.core.arch.item.ComponentItem;
import app.core.player.info.LikeInfo;
import app.feed.util2.FeedUtils;

import com.youku.arch.pom.item.property.LikeDTO;

public class LikeInfoProvider implements LikeInfo, app.main.player.action.FollowAndLikeTrack {
    public ComponentItem item;
    public LikeDTO like;

    @Override
    public boolean isLiked() {
        return like != null && like.isLike;
    }

    @Override
    public String getLikeText() {
        // Prefers the title and falls back to the raw count when the title is empty.
        return like != null ? (TextUtils.isEmpty(like.title) ? like.count : like.title) : null;
    }

    @Override
    public int getCount() {
        // A count that is null or not a plain integer, such as "1.2k", makes parseInt throw, and
        // the catch turns it into 0.
        try {
            return like != null ? Integer.parseInt(like.count) : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public String getVid() {
        return FeedUtils.getItemVidValue(item);
    }

    @Override
    public String getPraiseSpm() {
        // Built by UploaderInfoProvider.buildSpm with the route "praise", so it is null when the
        // item has no report extend.
        return UploaderInfoProvider.buildSpm(item, "praise");
    }

    @Override
    public boolean isPraised() {
        return isLiked();
    }

    @Override
    public String getCountText() {
        return getLikeText();
    }

    /** The id of what is liked: the item's video. */
    @Override
    public String getUid() {
        return getVid();
    }

    @Override
    public String getPraiseLabel() {
        return getPraiseSpm();
    }

    @Override
    public String getSCM() {
        // No SCM or track info is reported for likes: SCM is null and track info is empty.
        return null;
    }

    @Override
    public String getTrackInfo() {
        return "";
    }
}
