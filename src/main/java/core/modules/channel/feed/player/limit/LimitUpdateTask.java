package core.modules.channel.feed.player.limit;

/**
 * Stores a newly chosen time limit in the background.
 */
public class LimitUpdateTask implements Runnable {

    public final ChildLimitManager manager;
    public final long limitSeconds;

    public LimitUpdateTask(ChildLimitManager manager, long limitSeconds) {
        this.manager = manager;
        this.limitSeconds = limitSeconds;
    }

    @Override
    public void run() {
        manager.saveLimit(limitSeconds);
    }
}
