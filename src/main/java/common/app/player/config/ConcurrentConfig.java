package common.app.player.config;

/**
 * Whether a live room's play control is requested at the same time as its full info instead of
 * after it. Read once per process from the remote switch; concurrentChecked records that.
 */
public class ConcurrentConfig {
    public static volatile boolean concurrentChecked = false;
    public static volatile boolean useConcurrentRequest = false;
}
