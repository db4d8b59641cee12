package app.module.service.detail.info;

/**
 * The uploader a detail video offers to follow.
 */
public interface FollowData {

    /** Whether the user already follows the uploader. */
    boolean isFollowed();

    /** Records the follow state a follow request reported. */
    void setChecked(boolean followed);

    /** The uploader's account id. */
    String getOwnerUid();

    /** The uploader's avatar image. */
    String getAvatarUrl();

    /** Where the follow is made from, sent with the follow request. */
    String getFrom();
}
