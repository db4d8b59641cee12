package app.core.shortvideo.common.page.state.empty;

import android.util.Pair;

import com.youku.resource.widget.YKPageErrorView;

/** What a feed page's empty state asks of the page: its tip, its own view and the retry. */
public interface EmptyStateCallback {
    /** Adds the page's own view to errorView, below the view with id anchorId. */
    void showEmptyView(YKPageErrorView errorView, int anchorId);

    /** The empty page's status code and tip text. */
    Pair<Integer, String> getEmptyTipInfo();

    /** The user asked to try again. */
    void onRetry();
}
