package feed.playback.controller;

/**
 * Receives the outcome of downloads started from a feed player, for that player's controller.
 */
public class MaterialResult {
    public final FeedPlayerController controller;

    public MaterialResult(FeedPlayerController controller) {
        this.controller = controller;
    }
}
