package reaction.player;

/** A finished corrective seek: offsets before and after (ms), its distance and how long it took. */
public class SeekResult {
    public final long beforeSeek;
    public final long afterSeek;
    public final long distance;
    public final long elapsed;

    public SeekResult(long beforeSeek, long afterSeek, long distance, long elapsed) {
        this.beforeSeek = beforeSeek;
        this.afterSeek = afterSeek;
        this.distance = distance;
        this.elapsed = elapsed;
    }
}
