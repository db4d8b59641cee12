package reaction.player;

/** The reaction player rendered again (second frame): the offset then, i.e. after a seek. */
public class TrackSwitch extends SyncEntry {
    public final long afterSeek;

    public TrackSwitch(long afterSeek) {
        this.afterSeek = afterSeek;
    }
}
