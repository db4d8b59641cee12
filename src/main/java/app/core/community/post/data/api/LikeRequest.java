package app.core.community.post.data.api;

/**
 * The community praise service's add-like request: what is liked (target id and type), where from
 * (source type), the kind of like, and extra JSON (the video id).
 */
public class LikeRequest {
    public long mTargetId;
    public int mTargetType;
    public int mSourceType;
    public int mLikeType;
    public String mExtJson;
}
