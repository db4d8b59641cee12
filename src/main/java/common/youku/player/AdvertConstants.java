package common.youku.player;

/** Names of the player's ad slots: before the video, in the middle and on pause. */
public final class AdvertConstants {
    public static String advertPre = "pre";
    public static String advertMiddle = "mid";
    public static String advertPause = "pause";

    private AdvertConstants() {
    }
}
