package app.core.comment.page.topic.paging;

import android.view.View;

import java.util.List;

/**
 * The view of a two-column topic page (DoublePagingEngine's view): the two columns' rows, the
 * shared header, and the page state while pages load.
 */
public interface FeedModule {
    void setLeftData(List items);

    void appendLeftData(List items);

    void setRightData(List items);

    void appendRightData(List items);

    /** The columns' tails are aligned again from scratch. */
    void resetBlankHeight();

    void addHeaderView(View view);

    void removeHeaderView(View view);

    void onLoadStart();

    /** A refresh is done: loading more is possible again. */
    void onRefreshReset();

    void enableLoadMore();

    void showLoading();

    void onLoadSuccess();

    void onLoadEmpty();

    void onLoadFailed(String error);

    /** Asks for the page to be refreshed (not by a pull). */
    void onRefreshRequest();

    boolean isEmpty();

    /** The last page is in. */
    void markReachedEnd();
}
