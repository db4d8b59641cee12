package app.detail.anthology.adapter;

/**
 * Shows a loaded page in the panel's episode plot list, when the list still shows that loader's
 * show; a show without any episode gets the no-result view.
 */
public class PageLoadCallback implements PageLoader.Listener {
    public final AnthologyHalfScreenComponent panel;

    public PageLoadCallback(AnthologyHalfScreenComponent panel) {
        this.panel = panel;
    }

    @Override
    public void onPageLoaded(PageLoader loader, boolean success) {
        DetailSeriesAdapter adapter = panel.detailAdapter;
        if (adapter == null || loader.showId == null || !loader.showId.equals(adapter.showId)) {
            return;
        }
        adapter.items = loader.items;
        adapter.totalCount = loader.totalCount;
        adapter.notifyDataSetChanged();
        if (adapter.getItemCount() == 0) {
            panel.showNoResult();
        }
    }
}
