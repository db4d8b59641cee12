package lib.core.planet.praise.data.bean.result;

/** The praise state of one comment after a like request: its like and tramp counts and the user's marks. */
public class PraiseResult {
    public long targetId;
    public long likeCount;
    public boolean isLike;
    public long trampCount;
    public boolean isStramp;
}
