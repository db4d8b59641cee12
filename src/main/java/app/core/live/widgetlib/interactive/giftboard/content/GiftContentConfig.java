package app.core.live.widgetlib.interactive.giftboard.content;

/**
 * What the gift board's content is shown under: the experiment the board runs in.
 */
public interface GiftContentConfig {
    String getExperimentId();
}
