package app.feed.player.core;

/**
 * One queued play request of the inline feed player: the entry to play (target) and where.
 */
public class PlaySession {

    /** The entry this session plays; its toString names it in logs. */
    public HomeModule target;

    public Object container;

    public PlaySession(HomeModule target, Object container) {
        this.target = target;
        this.container = container;
    }
}
