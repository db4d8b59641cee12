package chat;

/**
 * Whether the chat shows in starring mode, where text messages carry the sender's nickname.
 */
public class StarringConfig {

    public static class Holder {
        public static final StarringConfig INSTANCE = new StarringConfig();
    }

    public volatile boolean starringMode;

    public boolean isStarringMode() {
        return starringMode;
    }
}
