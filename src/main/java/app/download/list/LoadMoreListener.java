/*
 * Pages the download list in both directions using the shared DownloadListState, whose prevPage
 * and nextPage hold the lowest and highest pages requested so far and lastPage the end. On each
 * scroll it checks whether the first visible row is within 30 rows of the top, or the last visible
 * row within 30 of the bottom, and asks DownloadMixRequester for the page next to that end. The
 * layout manager is read once in the constructor, so the RecyclerView must already have a
 * LinearLayoutManager or a subclass of it.
 */
package app.download.list;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.core.Logger2;
import app.download.panel.DownloadListState;
import download.mix.DownloadMixRequester;

public class LoadMoreListener extends RecyclerView.OnScrollListener {
    public LinearLayoutManager layoutManager;

    public LoadMoreListener(RecyclerView view) {
        super();
        this.layoutManager = (LinearLayoutManager) view.getLayoutManager();
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Returns early when neither direction has anything left: prevPage is already 1 and
        // nextPage has reached lastPage.
        if (DownloadListState.getInstance().prevPage > 1 || DownloadListState.getInstance().nextPage < DownloadListState.getInstance().lastPage) {
            // 有效加载更多
        } else {
            // 不需要加载更多
            return;
        }
        int itemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        boolean loadPrevPage = false;
        boolean loadNextPage = false;
        // Example: 200 items with row 175 as the last visible row gives 200 <= 205, so the next
        // page is due if more pages remain.
        if (itemCount <= (lastVisibleItem + 30)
                && ((DownloadListState.getInstance().nextPage < DownloadListState.getInstance().lastPage))) {
            loadNextPage = true;
        }
        if (firstVisibleItem < 30 && DownloadListState.getInstance().prevPage > 1) {
            loadPrevPage = true;
        }
        // Nothing is requested while the loading flag is set or the list is empty. When both
        // directions are due, the previous page wins and the next page waits for a later scroll
        // event.
        if (itemCount > 0 && !DownloadListState.getInstance().loading) {
            int originPage = DownloadListState.getInstance().pageNo;
            boolean debug = Logger2.DEBUG;
            if (loadPrevPage) {
                boolean pageDebug = Logger2.DEBUG;
                // The counter moves when the request is sent, not when it answers. Because
                // loadPrevPage needs prevPage > 1, the decrement leaves it at least 1: for
                // example, 3 becomes 2 and page 2 is requested.
                DownloadListState.getInstance().prevPage--;
                if (DownloadListState.getInstance().prevPage < 1) {
                    DownloadListState.getInstance().prevPage = 1;
                } else {
                    // 加载上页
                    DownloadListState.getInstance().isAnchorVid = false;

                    // Passes false at the flag position where the next-page request below passes
                    // true.
                    DownloadMixRequester.getInstance().requestMixList(
                            DownloadListState.getInstance().vid,
                            DownloadListState.getInstance().showId,
                            DownloadListState.getInstance().playlistId,
                            DownloadListState.getInstance().order,
                            DownloadListState.getInstance().prevPage,
                            DownloadListState.getInstance().pageSize,
                            DownloadListState.getInstance().handler,
                            false,
                            DownloadListState.getInstance().langCode,
                            DownloadListState.getInstance().source
                    );
                }
            } else if (loadNextPage) {
                boolean pageDebug = Logger2.DEBUG;
                DownloadListState state = DownloadListState.getInstance();
                if (state.nextPage == state.lastPage) {
                    // 是最后一页不用加载；
                } else {
                    // nextPage moves before the request, so with nextPage 4 and lastPage 5 the
                    // request is for page 5.
                    state.nextPage++;
                    state.isAnchorVid = false;

                    DownloadMixRequester.getInstance().requestMixList(
                            state.vid,
                            state.showId,
                            state.playlistId,
                            state.order,
                            state.nextPage,
                            state.pageSize,
                            state.handler,
                            true,
                            state.langCode,
                            state.source
                    );
                }
            }
        }

    }

}
