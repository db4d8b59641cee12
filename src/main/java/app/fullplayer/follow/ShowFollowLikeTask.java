/*
 * Runnable that runs the follow/like visibility check with the screen-mode and control checks
 * turned on.
 */
package app.fullplayer.follow;

public class ShowFollowLikeTask implements Runnable {
    public final FollowAndLikePlugin plugin;

    public ShowFollowLikeTask(FollowAndLikePlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        plugin.checkShowFollowAndLikeViewUI(true);
    }
}
