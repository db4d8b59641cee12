package func.config.gesture;

/**
 * The gesture small-window settings of the player's global config (node type 20105): the tip
 * shown when the window opens.
 */
public class GestureWindowConfig {
    private static final GestureWindowConfig INSTANCE = new GestureWindowConfig();

    public volatile String openTip;

    public static GestureWindowConfig getInstance() {
        return INSTANCE;
    }
}
