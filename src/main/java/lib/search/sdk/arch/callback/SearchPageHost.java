package lib.search.sdk.arch.callback;

/**
 * A search page as analytics names it: the activities of the search node pages report their page
 * name through it.
 */
public interface SearchPageHost {
    String getUTPageName();
}
