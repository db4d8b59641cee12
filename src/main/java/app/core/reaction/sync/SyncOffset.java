package app.core.reaction.sync;

/**
 * How far the reaction (child) video is from where it should be: diff = main position - child
 * position - the child's start time in the main video, in ms. Positive: the child lags and must
 * catch up.
 */
public class SyncOffset {
    public final long diff;
    /** Same as {@link #diff}. */
    public final long value;
    public final long mainPosition;
    public final long plotPosition;

    public SyncOffset(long diff, long mainPosition, long plotPosition) {
        this.diff = diff;
        this.value = diff;
        this.mainPosition = mainPosition;
        this.plotPosition = plotPosition;
    }

    @Override
    public String toString() {
        return "{diff=" + diff + ", main=" + mainPosition + ", plot=" + plotPosition + "}";
    }
}
