package app.login.shortvideo.core.petal.interact.record;

/**
 * The like, follow and comment state a user last gave a video in this run (kept in MemoryKVStore
 * under "interactive_" + vid), with the time of each change; a part without a time was never set.
 */
public class LikeRecord {
    public boolean isLike;
    public String likeCount;
    public long likeTime;

    public boolean isFollow;
    public long followTime;

    public String commentCount;
    public String commentTitle;
    public long commentTime;

    public boolean hasLikeData() {
        return likeTime > 0;
    }

    public boolean hasFollowData() {
        return followTime > 0;
    }

    public boolean hasCommentData() {
        return commentTime > 0;
    }
}
