package app.core.person.cache;

/**
 * The personal page as its cards see it: the queue of work to run when it is shown and the
 * "recently watched" bar they may show or hide.
 */
public interface PersonPageHost {
    TaskQueue getCardCache();

    void setRecentSeeVisible(boolean visible);
}
