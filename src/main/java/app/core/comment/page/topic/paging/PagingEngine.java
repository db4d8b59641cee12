package app.core.comment.page.topic.paging;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.List;

/**
 * Loads a topic list page by page for its view. A subclass fetches one page in requestPage (on
 * any thread) and answers the callback; the engine hands the rows to the view on the main thread
 * and keeps the state: 0 idle, 1 loading, 2 more pages to load, 3 last page in. Only the answer
 * to the latest request is used. Attached to the view's lifecycle, it loads the first page when
 * the view is created and drops answers once the view is destroyed.
 */
public abstract class PagingEngine<VIEW extends PagingView> implements DefaultLifecycleObserver {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_HAS_MORE = 2;
    public static final int STATE_NO_MORE = 3;

    /** The answer to one page request. */
    public interface PageCallback {
        /** items: the page's rows; nextToken: what loads the page after it. */
        void onPage(List items, Object nextToken, boolean hasMore);

        void onError(String error);
    }

    public final VIEW view;
    public int state = STATE_IDLE;
    /** The token of the next page to load (null before the first page). */
    public Object loadToken;
    /** Counts requests; an answer is used only when it belongs to the latest. */
    public int generation;
    public boolean released;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PagingEngine(VIEW view) {
        this.view = view;
    }

    /** Fetches one page (token null: the first) and answers callback, on any thread. */
    public abstract void requestPage(boolean refresh, Object token, PageCallback callback);

    /** Loads the first page again; not by a pull, an empty list shows its loading state. */
    public void refresh(boolean byPull) {
        if (!byPull && view.isEmpty()) {
            view.showLoading();
        }
        load(true, null);
    }

    /** Loads the page of token (refresh: the list starts over with it). */
    public void load(final boolean refresh, Object token) {
        if (released || (state == STATE_LOADING && !refresh)) {
            return;
        }
        state = STATE_LOADING;
        final int requestId = ++generation;
        view.onLoadStart();
        requestPage(refresh, token, new PageCallback() {
            @Override
            public void onPage(final List items, final Object nextToken, final boolean hasMore) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPageLoaded(requestId, refresh, items, nextToken, hasMore);
                    }
                });
            }

            @Override
            public void onError(final String error) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPageFailed(requestId, error);
                    }
                });
            }
        });
    }

    public void onPageLoaded(int requestId, boolean refresh, List items, Object nextToken, boolean hasMore) {
        if (released || requestId != generation) {
            return;
        }
        loadToken = nextToken;
        if (refresh) {
            view.onRefreshReset();
            view.setItems(items);
        } else {
            view.appendItems(items);
        }
        state = hasMore ? STATE_HAS_MORE : STATE_NO_MORE;
        if (hasMore) {
            view.enableLoadMore();
        } else {
            view.markReachedEnd();
        }
        if (view.isEmpty()) {
            view.onLoadEmpty();
        } else {
            view.onLoadSuccess();
        }
    }

    /** A failed page: an empty list shows the failure, a filled one keeps its rows. */
    public void onPageFailed(int requestId, String error) {
        if (released || requestId != generation) {
            return;
        }
        state = STATE_IDLE;
        if (view.isEmpty()) {
            view.onLoadFailed(error);
        } else {
            view.onLoadSuccess();
        }
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        released = false;
        refresh(false);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        released = true;
        generation++;
        state = STATE_IDLE;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
