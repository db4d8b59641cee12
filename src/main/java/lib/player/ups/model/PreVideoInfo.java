package lib.player.ups.model;

/**
 * The pre-video part of the video-info (UPS) answer: its encryption info, kept to decrypt the
 * streams, and the preview card shown over the player.
 */
public class PreVideoInfo {
    public String encryptR_server;
    public String copyright_key;
    public String drm_type;

    /** The pre-video (preview) card shown over the player: its text and where a tap leads. */
    public Text text;
    public String scm;
    public String trackInfo;
    public String metaId;

    public static class Text {
        /** Whether the card's tap action (actionInfo) is on. */
        public boolean enableAction;
        public String closeButtonText;
        public ActionInfo actionInfo;
        public JoinWatchInfo joinWatchInfo;
    }

    /** Where a tap leads: type (e.g. "JUMP_TO_LIVE", "JUMP_TO_VIDEO") and its value in extra. */
    public static class ActionInfo {
        public String type;
        public Extra extra;
    }

    public static class Extra {
        public String value;
    }

    /** The show/video the card invites to watch together. */
    public static class JoinWatchInfo {
        public String type;
        public String showId;
        public String videoId;
    }
}
