package app.smallvideo.follow;

/**
 * Per-player collector of the follow-guide statistics; it holds nothing its owner reads yet.
 */
public class FollowHelper {
}
