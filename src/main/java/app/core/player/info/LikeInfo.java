package app.core.player.info;

/**
 * The like state of a played item, as the player's like button shows and reports it.
 */
public interface LikeInfo {
    boolean isLiked();

    String getLikeText();

    int getCount();

    String getVid();

    String getPraiseSpm();

    String getSCM();

    String getTrackInfo();
}
