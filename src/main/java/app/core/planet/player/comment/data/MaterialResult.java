package app.core.planet.player.comment.data;

/** One send of the comment input: when it happened. */
public class MaterialResult {
    public final long time = System.currentTimeMillis();
}
