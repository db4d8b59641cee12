/*
 * Applies a follow result to a button when run; FollowResultConsumer posts it to the button's root
 * view, so it runs on that view's thread.
 */
package app.topic.follow;

public class FollowRefreshRunnable implements Runnable {
    public final FollowButton button;
    public final boolean followed;

    public FollowRefreshRunnable(FollowButton button, boolean followed) {
        super();

        this.button = button;
        this.followed = followed;
    }

    @Override
    public void run() {
        // The flag is set before refreshState, which reads it.
        this.button.isFollowed = this.followed;
        this.button.refreshState();
    }
}
