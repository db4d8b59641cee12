package app.core.comment.page.topic.paging;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.core.comment.page.topic.widget.line.EmptyLineVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads a two-column topic page (a topic PK: one camp per column) page by page for its view. A
 * subclass fetches one page of both columns in requestPage (on any thread); the engine hands the
 * rows to the view on the main thread, each column starting with a blank row that keeps room for
 * the page header (EmptyLineVO type 666). States as PagingEngine's: 0 idle, 1 loading, 2 more
 * pages, 3 last page in. Attached to the view's lifecycle, it loads the first page when the view
 * is created and drops answers once the view is destroyed.
 */
public abstract class DoublePagingEngine<VIEW extends FeedModule> implements DefaultLifecycleObserver {
    public static final int STATE_IDLE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_HAS_MORE = 2;
    public static final int STATE_NO_MORE = 3;

    /** The answer to one page request. */
    public interface PageCallback {
        void onPage(List leftItems, List rightItems, Object nextToken, boolean hasMore);

        void onError(String error);
    }

    public final VIEW view;
    public int state = STATE_IDLE;
    /** The token of the next page to load (null before the first page). */
    public Object loadToken;
    public int generation;
    public boolean released;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DoublePagingEngine(VIEW view) {
        this.view = view;
    }

    /** Fetches one page of both columns (token null: the first) and answers callback. */
    public abstract void requestPage(boolean refresh, Object token, PageCallback callback);

    public void refresh(boolean byPull) {
        if (!byPull && view.isEmpty()) {
            view.showLoading();
        }
        load(true, null);
    }

    public void load(final boolean refresh, Object token) {
        if (released || (state == STATE_LOADING && !refresh)) {
            return;
        }
        state = STATE_LOADING;
        final int requestId = ++generation;
        view.onLoadStart();
        requestPage(refresh, token, new PageCallback() {
            @Override
            public void onPage(final List leftItems, final List rightItems, final Object nextToken, final boolean hasMore) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPageLoaded(requestId, refresh, leftItems, rightItems, nextToken, hasMore);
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

    public static List withHeaderBlank(List items) {
        List rows = new ArrayList();
        EmptyLineVO blank = new EmptyLineVO();
        blank.type = EmptyLineVO.TYPE_HEADER_BLANK;
        blank.text = "";
        rows.add(blank);
        if (items != null) {
            rows.addAll(items);
        }
        return rows;
    }

    public void onPageLoaded(int requestId, boolean refresh, List leftItems, List rightItems, Object nextToken, boolean hasMore) {
        if (released || requestId != generation) {
            return;
        }
        loadToken = nextToken;
        boolean empty = (leftItems == null || leftItems.isEmpty()) && (rightItems == null || rightItems.isEmpty());
        if (refresh) {
            view.onRefreshReset();
            view.resetBlankHeight();
            view.setLeftData(withHeaderBlank(leftItems));
            view.setRightData(withHeaderBlank(rightItems));
        } else {
            view.appendLeftData(leftItems);
            view.appendRightData(rightItems);
        }
        state = hasMore ? STATE_HAS_MORE : STATE_NO_MORE;
        if (hasMore) {
            view.enableLoadMore();
        } else {
            view.markReachedEnd();
        }
        if (refresh && empty) {
            view.onLoadEmpty();
        } else {
            view.onLoadSuccess();
        }
    }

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
