/*
 * Forwards each page-load result to a new PageLoadCallback bound to the panel, so this listener
 * keeps no state between loads.
 */
package app.detail.anthology.adapter;

/**
 * 剧集加载监听
 */
public class PageLoadListener implements PageLoader.Listener {

    public final AnthologyHalfScreenComponent panel;

    public PageLoadListener(AnthologyHalfScreenComponent panel) {
        this.panel = panel;
    }

    @Override
    public void onPageLoaded(PageLoader loader, boolean success) {
        new PageLoadCallback(panel).onPageLoaded(loader, success);
    }
}
