package app.shortvideo.social.follow.state;

/**
 * Whether the follow feed is the page the user is on; pages that lead away from it clear active.
 */
public class FollowState {
    public static class Holder {
        public static final FollowState instance = new FollowState();
    }

    public volatile boolean active;
}
