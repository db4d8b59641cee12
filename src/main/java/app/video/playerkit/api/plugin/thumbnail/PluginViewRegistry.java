package app.video.playerkit.api.plugin.thumbnail;

import android.content.Context;

import com.youku.player.service_impl.PluginThumbnailViewProviderImpl;

import youku.player.util.PluginThumbnailProvider;
import youku.player.util.ThumbnailView;

/**
 * Where player plug-ins get their views from: the provider of seek thumbnail views, the player's
 * own one unless another was registered.
 */
public class PluginViewRegistry {
    private static final PluginViewRegistry INSTANCE = new PluginViewRegistry();

    private volatile PluginThumbnailProvider thumbnailProvider = new PluginThumbnailViewProviderImpl();

    public static PluginViewRegistry getInstance() {
        return INSTANCE;
    }

    public void setThumbnailProvider(PluginThumbnailProvider provider) {
        if (provider != null) {
            this.thumbnailProvider = provider;
        }
    }

    /** A new seek thumbnail view for the context. */
    public ThumbnailView createVideoThumbnailView(Context context) {
        return thumbnailProvider.createVideoThumbnailView(context);
    }
}
