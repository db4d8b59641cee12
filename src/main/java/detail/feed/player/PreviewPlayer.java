package detail.feed.player;

/**
 * A feed player that plays a short preview inline; OnePlayerProxy keeps them as Players.
 */
public interface PreviewPlayer extends Player {
}
