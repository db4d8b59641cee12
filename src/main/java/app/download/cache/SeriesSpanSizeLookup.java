package app.download.cache;

import androidx.recyclerview.widget.GridLayoutManager;

public class SeriesSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final MixSeriesCachePresenter presenter;

    public SeriesSpanSizeLookup(MixSeriesCachePresenter presenter2) {
        this.presenter = presenter2;
    }

    /**
     * The recycler view's header rows and view type 201 take spanCount columns. Every other item
     * takes one, as does any item while the adapter is null.
     */
    public int getSpanSize(int position) {
        int headers = this.presenter.fragment != null && this.presenter.fragment.recyclerView != null
                ? this.presenter.fragment.recyclerView.getHeadersCount() : 0;
        if (position < headers) {
            return this.presenter.spanCount;
        }
        position -= headers;
        if (this.presenter.adapter == null) {
            return 1;
        }
        if (this.presenter.adapter.getItemViewType(position) != 201) {
            return 1;
        }
        return this.presenter.spanCount;
    }
}
