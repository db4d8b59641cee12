package channel.util;

/** Alarm points of the personal page. */
public final class TrackConstants {
    /** The page's main request failed. */
    public static final String MAIN_REQUEST = "person-main-request-fail";

    private TrackConstants() {
    }
}
