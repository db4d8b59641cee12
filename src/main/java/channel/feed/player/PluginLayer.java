package channel.feed.player;

import android.content.Context;

import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.ViewPlaceholder;

/**
 * The view of an AbstractPlugin, inflated into its player layer on first show. showByDefault
 * layers are shown as soon as they are inflated; callback receives their controls' taps.
 */
public abstract class PluginLayer extends LazyInflatedView {
    public boolean showByDefault = true;
    public PluginCallback callback;

    public PluginLayer(Context context, Object layerManager, String layerId, int layoutId, ViewPlaceholder placeholder) {
        super(context, layerManager, layerId, layoutId, placeholder);
    }

    public void setCallback(PluginCallback callback) {
        this.callback = callback;
    }
}
