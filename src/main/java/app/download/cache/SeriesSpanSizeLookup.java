package app.download.cache;

import androidx.recyclerview.widget.GridLayoutManager;

public class SeriesSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final MixSeriesCachePresenter presenter;

    public SeriesSpanSizeLookup(MixSeriesCachePresenter presenter2) {
        this.presenter = presenter2;
    }

    /**
     * View type 201 takes spanCount columns. Every other item takes one, as does any item while
     * the adapter is null.
     */
    public int getSpanSize(int position) {
        if (this.presenter.adapter == null) {
            return 1;
        }
        if (this.presenter.adapter.getItemViewType(position) != 201) {
            return 1;
        }
        return this.presenter.spanCount;
    }
}
