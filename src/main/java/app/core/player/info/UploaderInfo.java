package app.core.player.info;

/**
 * The uploader of a played item, as the player's follow button and profile entry show and report
 * it.
 */
public interface UploaderInfo {
    String getFollowSpm();

    String getProfileSpm();

    boolean isFollowed();

    String getLiveRoomId();

    String getOwnerUid();

    String getSubtitle();

    String getProfileScm();

    String getUploaderTrackInfo();

    String getTrackInfo();

    String getTitle();

    String getIcon();

    String getFollowScm();

    boolean isLiving();
}
