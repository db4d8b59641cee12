package app.core.community.post.domain.model.praise;

/**
 * A post's praise state after a like: praised and unpraised flags with their counts.
 */
public class PraiseResult {
    public long postId;
    public boolean praised;
    public long praiseCount;
    public boolean unPraised;
    public long unPraiseCount;
}
