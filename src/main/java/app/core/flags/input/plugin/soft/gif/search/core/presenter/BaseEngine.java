package app.core.flags.input.plugin.soft.gif.search.core.presenter;

/**
 * Paging state of a search: which page comes next, whether the first page was asked for, and the
 * state of the engine. load(silent, page) asks for one page; subclasses do the request.
 */
public abstract class BaseEngine {
    /** Released: loads nothing any more. */
    public static final int STATE_RELEASED = 0;
    /** A page is being loaded. */
    public static final int STATE_LOADING = 1;
    /** The last page has come: there is no next page. */
    public static final int STATE_NO_MORE = 2;
    /** Ready for the next page (or a new search). */
    public static final int STATE_IDLE = 3;

    public volatile int state = STATE_IDLE;
    /** The page the next load asks for (1 is the first page). */
    public int page = 1;
    /** The first page of the current search was asked for, so next pages may follow. */
    public boolean firstPageLoaded;

    /** Asks for page; silent skips the loading indicator. */
    public abstract void load(boolean silent, int page);

    /** Stops loading for good; answers still on their way are dropped. */
    public void release() {
        state = STATE_RELEASED;
    }
}
