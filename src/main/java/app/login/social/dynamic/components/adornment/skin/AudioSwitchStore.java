package app.login.social.dynamic.components.adornment.skin;

/**
 * The start-up audio switches as the skin pages last saw them: the suit's audio is on (open), the
 * audio list plays at random (random), and the item whose random switch was changed last.
 */
public class AudioSwitchStore {
    private static final AudioSwitchStore INSTANCE = new AudioSwitchStore();

    public volatile boolean open;
    public volatile boolean random;
    public volatile String lastItemId;

    public static AudioSwitchStore getInstance() {
        return INSTANCE;
    }
}
