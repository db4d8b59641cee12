package app.live.common.container.widget.interactive.gift.send.config;

/**
 * How the gift panel of the current room is drawn, shared by its views. laifengStyle: the panel
 * is shown in a Laifeng room and uses the Laifeng texts (set by the room when it opens the panel).
 */
public class GiftPanelConfig {
    private static final GiftPanelConfig INSTANCE = new GiftPanelConfig();

    public volatile boolean laifengStyle;

    public static GiftPanelConfig getInstance() {
        return INSTANCE;
    }
}
