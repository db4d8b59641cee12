package reaction.player;

/** One step the sync timeline records for a reaction player (seek start, seek end, track switch). */
public abstract class SyncEntry {
    public final long time = System.currentTimeMillis();
}
