package discover.newdiscover.ui.page;

import android.util.SparseArray;

import discover.newdiscover.base.PageModeHolder;

/** The state of the discover page of one activity (by its hash): the page shown and its mode. */
public class DiscoverManager implements PageModeHolder {

    private static final SparseArray<DiscoverManager> MANAGERS = new SparseArray<>();

    public volatile PageInfo currentPageInfo;
    private volatile String pageMode;

    public static synchronized DiscoverManager forActivity(int activityHash) {
        DiscoverManager manager = MANAGERS.get(activityHash);
        if (manager == null) {
            manager = new DiscoverManager();
            MANAGERS.put(activityHash, manager);
        }
        return manager;
    }

    /** Forgets the activity's state (when it is destroyed). */
    public static synchronized void release(int activityHash) {
        MANAGERS.remove(activityHash);
    }

    /** The page info of the activity's discover page; an empty one while none was set. */
    public static PageInfo getPageInfo(int activityHash) {
        PageInfo pageInfo = forActivity(activityHash).getPageInfo();
        return pageInfo != null ? pageInfo : new PageInfo();
    }

    public PageInfo getPageInfo() {
        return currentPageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        currentPageInfo = pageInfo;
    }

    @Override
    public String getPageMode() {
        return pageMode;
    }

    public void setPageMode(String pageMode) {
        this.pageMode = pageMode;
    }
}
