package app.core.comment.page.topic.paging;

import java.util.List;

/** The view of a paged topic list (PagingEngine's view): its rows and the page state. */
public interface PagingView {
    void showLoading();

    void setItems(List items);

    void appendItems(List items);

    void onLoadStart();

    void onLoadSuccess();

    void onLoadEmpty();

    void onLoadFailed(String error);

    /** Asks for the list to be refreshed (not by a pull). */
    void onRefreshRequest();

    /** A refresh is done: loading more is possible again. */
    void onRefreshReset();

    void enableLoadMore();

    /** The last page is in. */
    void markReachedEnd();

    boolean isEmpty();
}
