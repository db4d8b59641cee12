package app.planet.card.like.model;

/** What a like (praise) request sends: the liked target, its kind and the caller's extra JSON. */
public class LikeRO {
    public String mExtJson;
    public int mLikeType;
    public long mTargetId;
    public int mTargetType;
    public int mSourceType;
}
