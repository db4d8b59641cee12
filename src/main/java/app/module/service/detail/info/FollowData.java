package app.module.service.detail.info;

/**
 * The uploader a detail video offers to follow.
 */
public interface FollowData {

    /** Whether the user already follows the uploader. */
    boolean isFollowed();
}
