package app.login.util;

/**
 * The pay state of the video last checked for casting, shared for the reports that follow it.
 */
public class PlayStatusHolder {
    private static final PlayStatus status = new PlayStatus();

    public static PlayStatus getPlayStatus() {
        return status;
    }

    public static class PlayStatus {
        /** "true" when the trial is one the receiver side pays for, else "false". */
        public volatile String spPayFlag;
        /** The trial (pay) type of the play info. */
        public volatile String payType;
    }
}
