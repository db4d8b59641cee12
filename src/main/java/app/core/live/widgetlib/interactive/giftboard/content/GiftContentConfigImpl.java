package app.core.live.widgetlib.interactive.giftboard.content;

/**
 * The gift board's content config; the board sets the experiment id when it creates it.
 */
public class GiftContentConfigImpl implements GiftContentConfig {
    public String experimentId;

    @Override
    public String getExperimentId() {
        return experimentId;
    }
}
