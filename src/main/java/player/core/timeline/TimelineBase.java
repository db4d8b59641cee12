package player.core.timeline;

/**
 * The base of a player timeline: what every timeline holds is freed by {@link #destruct()}.
 */
public interface TimelineBase {

    /** Frees the timeline; it is not used afterwards. */
    void destruct();
}
