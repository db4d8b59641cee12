package app.player.live.room.playback.ui.plugins.danmu;

import android.view.View;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

import app.plugin.config.PluginConfig;

/**
 * The live playback player's "danmu" plug-in: it owns the danmaku layer (DanmuView) on its player
 * layer. The room widget shows the layer and hands its view to the danmaku renderer.
 */
public class DanmuPlugin extends AbsPlugin {
    public final DanmuView danmuView;

    public DanmuPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        danmuView = new DanmuView(playerContext.getContext(), playerContext.getLayerManager(), mLayerId);
    }

    /** The plug-in's view on its layer (the danmaku layer once it was handed out). */
    public void setHolderView(View view) {
        mHolderView = view;
    }
}
