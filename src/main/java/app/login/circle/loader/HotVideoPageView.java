package app.login.circle.loader;

/**
 * Shared state of the social square's "recommend join circle" tip: the flag of the hot-video
 * card that carries it (0 = none shown yet), and how long after a close or first show the tip
 * may show again. resetState clears the flags when the tip's module is removed.
 */
public class HotVideoPageView {

    /** Time before the tip shows again after it was closed: one day. */
    public static long startTimeMillis = 24L * 60 * 60 * 1000;

    public static int hotVideoFlag;
    public static int videoFlag;

    public static void resetState() {
        hotVideoFlag = 0;
        videoFlag = 0;
    }
}
