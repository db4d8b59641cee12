package common.app.planet.postcard.data.model.praise;

/**
 * The praise state of one comment or post after a praise request: its counts, whether the user
 * praised (or stamped) it, and the praise kind the card sent.
 */
public class PraiseResult {
    public long targetId;
    public long praiseCount;
    public boolean praised;
    public boolean unPraised;
    public long unPraiseCount;
    public int praiseType;
    public String praiseExtra;
}
