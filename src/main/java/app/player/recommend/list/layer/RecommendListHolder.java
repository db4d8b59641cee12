package app.player.recommend.list.layer;

import android.view.View;
import android.view.ViewGroup;

import app.player.recommend.list.RecommendListPresenter;
import app.player.recommend.list.RecommendListView;
import app.player.recommend.list.model.RecommendData;
import app.video.player.base.view.OverlayPlugin;

/**
 * Runs the recommend list inside its layer: makes the list view once the layer is inflated and
 * passes it the layer's data.
 */
public class RecommendListHolder implements OverlayPlugin {
    public final RecommendListLayer<?> layer;
    public RecommendListView view;
    /** The last load-more answer, kept for a view made after it. */
    public boolean hasMore = true;

    public RecommendListHolder(RecommendListLayer<?> layer) {
        this.layer = layer;
    }

    @Override
    public void onInflate(View inflatedView) {
        if (view == null && inflatedView instanceof ViewGroup) {
            RecommendListContentView contentView = new RecommendListContentView((ViewGroup) inflatedView);
            if (layer.basePlugin instanceof RecommendListPresenter) {
                RecommendListPresenter presenter = (RecommendListPresenter) layer.basePlugin;
                contentView.setPresenter(presenter);
                contentView.setViewListener(presenter);
            }
            contentView.finishLoadMore(hasMore);
            view = contentView;
        }
        refreshSeries();
    }

    @Override
    public void show() {
        if (view != null) {
            view.show();
        }
    }

    @Override
    public void hide() {
        if (view != null) {
            view.hide();
        }
    }

    @Override
    public void refreshSeries() {
        Object data = layer.extras.get("recommendData");
        if (view != null && data instanceof RecommendData) {
            view.setData((RecommendData) data);
        }
    }

    @Override
    public void onModeChanged() {
        refreshSeries();
    }
}
