package app.core.flags.card.data.action.event;

/** A comment's praise state after a praise request, as the comment card's bottom bar hears it. */
public class PraiseUpdateEvent {
    public long targetId;
    public long praiseCount;
    public boolean isPraised;
    public boolean isUnPraised;
    public long unPraiseCount;
}
