package reaction.player;

/** The seek-end entry of the sync timeline: the seek completed after elapsed ms. */
public class PlayConfigHelper extends SyncEntry {
    public final long elapsed;

    public PlayConfigHelper(long elapsed) {
        this.elapsed = elapsed;
    }
}
