package app.main.immr.flow.loader;

import com.youku.android.oneimmrflow.CardData;

/**
 * Loads the pages of an immersive flow's data. page is the page loaded next by refresh;
 * pendingPage the page a failed or waiting load left to retry.
 */
public abstract class PageLoader<DATA extends CardData> {
    public int page;
    public int pendingPage;

    public void setPage(int page) {
        this.page = page;
    }

    /** Loads the page set by setPage. */
    public void refresh() {
        this.pendingPage = this.page;
        loadPage(this.page);
    }

    /** Loads the page; a loader calls onPageLoaded when it arrives. */
    protected abstract void loadPage(int page);

    /** The page arrived: the next refresh loads the following one. */
    protected void onPageLoaded(int page) {
        this.page = page + 1;
        this.pendingPage = this.page;
    }
}
