package app.base.comment.card.support.bus.model;

/** A post's praise state after a praise request, as the topic PK cards hear it. */
public class PraiseEvent {
    public long postId;
    public long praiseCount;
    public boolean praised;
    public int praiseType;
    public String praiseExtra;
}
