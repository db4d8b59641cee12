package core.modules.channel.feed.player.limit;

/**
 * Applies a newly chosen time limit to the running countdown, on the holder's thread.
 */
public class PostLimitRunnable implements Runnable {

    public final HandlerHolder holder;
    public final long limitSeconds;

    public PostLimitRunnable(HandlerHolder holder, long limitSeconds) {
        this.holder = holder;
        this.limitSeconds = limitSeconds;
    }

    @Override
    public void run() {
        if (holder instanceof ChildLimitManager) {
            ((ChildLimitManager) holder).restartTimer(limitSeconds);
        }
    }
}
