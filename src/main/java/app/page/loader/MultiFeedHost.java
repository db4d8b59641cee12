package app.page.loader;

/**
 * A module that shows a paged feed: whether more pages follow, and asking for the next one.
 */
public interface MultiFeedHost {
    boolean hasNext();

    boolean loadMore();
}
