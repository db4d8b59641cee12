package app.main.player.core.live.plugin;

/**
 * The live page's shared play state. LiveAdPlugin sets playStatus to 1 when the real video
 * (not an ad) starts playing; 0 until then.
 */
public class LivePageView {

    /** 1 once the real video has started, else 0. */
    public static volatile int playStatus;
}
