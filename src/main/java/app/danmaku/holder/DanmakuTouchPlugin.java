/*
 * Builds and inflates the danmaku touch layer as soon as the plugin is created. If a
 * DanmakuHolderPlugin is registered as "danmaku_holder", that plugin is given the layer's touch
 * container as its draw frame.
 */
package app.danmaku.holder;

import app.plugin.config.PluginConfig;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.ViewPlaceholder;

public class DanmakuTouchPlugin extends AbsPlugin implements BasePresenter {

    public DanmakuTouchView touchHolder;

    public DanmakuTouchPlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
        ViewPlaceholder viewPlaceholder = mPlayerContext.getPluginManager().getViewPlaceholder(mName);
        touchHolder = new DanmakuTouchView(context.getContext(), context.getLayerManager(), mLayerId, viewPlaceholder);
        // inflate is called before touchContainer is read, because touchContainer is only assigned
        // in onInflate.
        touchHolder.inflate();

        AbsPlugin plugin = mPlayerContext.getPluginManager().getPlugin("danmaku_holder");
        // If the holder plugin is missing or of another type, no draw frame is passed on.
        if (plugin instanceof DanmakuHolderPlugin) {
            DanmakuHolderPlugin danmakuHolderPlugin = (DanmakuHolderPlugin) plugin;
            danmakuHolderPlugin.setDrawFrameLayout(touchHolder.touchContainer);
        }
    }
}
