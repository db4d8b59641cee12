package reaction.player;

/** A corrective seek was issued: the offset before it and how far it jumps (ms). */
public class SeekStartEntry extends SyncEntry {
    public final long beforeSeek;
    public final long distance;

    public SeekStartEntry(long beforeSeek, long distance) {
        this.beforeSeek = beforeSeek;
        this.distance = distance;
    }
}
