package app.core.reaction.sync;

/** One corrective seek of the reaction video: how far it jumped and the offset that caused it (ms). */
public class SeekCommand {
    public final long seekDistance;
    public final long offsetBefore;
    public final long time = System.currentTimeMillis();

    public SeekCommand(long seekDistance, long offsetBefore) {
        this.seekDistance = seekDistance;
        this.offsetBefore = offsetBefore;
    }

    @Override
    public String toString() {
        return "{seekDistance=" + seekDistance + ", offsetBefore=" + offsetBefore + "}";
    }
}
