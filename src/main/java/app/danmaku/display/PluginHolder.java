package app.danmaku.display;

import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;

import java.util.List;

import app.danmaku.cache.DanmakuDisplayPlugin;
import app.danmaku.listener.ChatActionListener;

/**
 * The display plugin as a listener of the danmaku cache: the cache answers its queries from the
 * plugin's own data, and what it finds is put on the plugin's danmaku view.
 */
public class PluginHolder implements ChatActionListener {
    public final DanmakuDisplayPlugin plugin;

    public PluginHolder(DanmakuDisplayPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onQueryResult(List<BaseDanmaku> danmakus) {
        if (plugin != null && plugin.view != null) {
            plugin.view.addDanmakus(danmakus);
        }
    }
}
