package app.player.recommend.list.layer;

import android.view.ViewGroup;

import app.layer.ViewProvider;
import app.plugin.config.PluginConfig;
import app.player.recommend.list.model.RecommendItem;
import app.video.player.base.layer.impl.BaseListLayer;
import app.video.player.base.view.OverlayPlugin;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.ViewPlaceholder;

import java.util.ArrayList;

/**
 * The recommend list's layer: its content is the list run by {@link RecommendListHolder}. The
 * plugin hands it data under "recommendData" (the first page) and "appendMoreData" (a next page).
 */
public class RecommendListLayer<T> extends BaseListLayer {
    public RecommendListHolder holder;

    public RecommendListLayer(PlayerContext context, ViewProvider<ViewGroup> parent, String layerId, int layoutId,
                              ViewPlaceholder placeholder, PluginConfig pluginConfig) {
        super(context, parent, layerId, layoutId, placeholder, pluginConfig);
    }

    @Override
    public OverlayPlugin createController() {
        if (holder == null) {
            holder = new RecommendListHolder(this);
        }
        return holder;
    }

    /** Appends the page last handed under "appendMoreData" to the list. */
    @SuppressWarnings("unchecked")
    public void refreshList() {
        Object items = extras.get("appendMoreData");
        if (holder != null && holder.view != null && items instanceof ArrayList) {
            holder.view.appendItems((ArrayList<RecommendItem>) items);
        }
    }

    /** Ends a load-more round; hasMore tells whether another page may be asked for. */
    public void finishLoadMore(boolean hasMore) {
        RecommendListHolder controller = (RecommendListHolder) createController();
        controller.hasMore = hasMore;
        if (controller.view != null) {
            controller.view.finishLoadMore(hasMore);
        }
    }
}
