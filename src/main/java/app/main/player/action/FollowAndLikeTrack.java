package app.main.player.action;

/**
 * The like state of a video on a play-end or full-screen panel and the tracking values of its
 * like button.
 */
public interface FollowAndLikeTrack {

    boolean isPraised();

    /** The like count as shown. */
    String getCountText();

    String getUid();

    int getCount();

    /** Tracking label (spm) of the like button. */
    String getPraiseLabel();

    String getSCM();

    String getTrackInfo();
}
