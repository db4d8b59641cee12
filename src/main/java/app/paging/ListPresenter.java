package app.paging;

/**
 * Loads a list page by page: refresh starts again from the first page, loadMore asks for the next
 * one while hasNext is true.
 */
public interface ListPresenter {
    /** A list that can't start again keeps what it has. */
    default void refresh(Object... params) {
    }

    void loadMore(Object... params);

    void update(Object... extra);

    boolean hasNext();

    int getPageNum();
}
