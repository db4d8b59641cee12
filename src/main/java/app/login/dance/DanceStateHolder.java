package app.login.dance;

/**
 * The beat of the music the danmaku dance to: the level of the last loud rise (volume / 100, 0
 * when quiet) and the random offset the danmaku move by, kept while the rise lasts.
 */
public class DanceStateHolder {

    private static final DanceStateHolder INSTANCE = new DanceStateHolder();

    public int level;
    public int randomOffset;

    public static DanceStateHolder getInstance() {
        return INSTANCE;
    }
}
