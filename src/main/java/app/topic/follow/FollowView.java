/*
 * Marker type with no members; each FollowView the shown code handles is cast to FollowButton.
 */
package app.topic.follow;

public interface FollowView {
}
