package app.core.player.plugin.playtime;

/**
 * The play time counted by the player's play-time plugin in this process, for the Weex bridge
 * (YoukuPlayerWeexModule.getTotalVVTime): the total in whole seconds.
 */
public class PlayTimeManager {
    private static volatile PlayTimeManager instance;

    private long totalPlayMs;

    public static PlayTimeManager getInstance() {
        if (instance == null) {
            synchronized (PlayTimeManager.class) {
                if (instance == null) {
                    instance = new PlayTimeManager();
                }
            }
        }
        return instance;
    }

    /** Adds a stretch of real playing (ms); zero or negative stretches are ignored. */
    public synchronized void addPlayTime(long ms) {
        if (ms > 0) {
            totalPlayMs += ms;
        }
    }

    /** The total play time counted so far, in seconds. */
    public synchronized Integer getTotalVVTime() {
        return (int) (totalPlayMs / 1000L);
    }
}
