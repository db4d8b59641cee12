package core.ad.detail.web.container.download.listener;

/**
 * Told by the download manager's data (FeedModule) when its downloaded files or download tasks
 * change, so the screen redraws its list.
 */
public interface DataChangeListener {
    void refreshList();
}
