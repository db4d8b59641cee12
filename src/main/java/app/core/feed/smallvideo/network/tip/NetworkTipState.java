package app.core.feed.smallvideo.network.tip;

/**
 * Whether the feed already told the user it plays on mobile data.
 */
public class NetworkTipState {
    public static final NetworkTipState INSTANCE = new NetworkTipState();

    public volatile boolean shown;
}
