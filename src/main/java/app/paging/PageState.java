package app.paging;

/**
 * Where a paged list stands: the current page number and size, whether more pages may follow and
 * whether the last load succeeded.
 */
public class PageState {
    public int pageNum;
    public int pageSize;
    public boolean hasMore = true;
    public boolean lastLoadSucceeded;
    /** A first page is being loaded again (pull to refresh) rather than a next one. */
    public boolean refreshing;

    public PageState(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    public void nextPage() {
        pageNum++;
    }
}
