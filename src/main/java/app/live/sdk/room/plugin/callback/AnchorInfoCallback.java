package app.live.sdk.room.plugin.callback;

import app.live.sdk.widgets.api.listeners.ConfigListener;

import com.youku.live.laifengcontainer.wkit.plugin.BaseLaifengPlugin;

/**
 * Run on the host's UI thread once the anchor's user info is loaded: puts it on the host under
 * DATA_KEY, for the room's widgets.
 */
public class AnchorInfoCallback implements ConfigListener, Runnable {
    public static final String DATA_KEY = "mtop.youku.laifeng.room.userinfo";

    public final BaseLaifengPlugin plugin;

    public AnchorInfoCallback(BaseLaifengPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void run() {
        if (plugin.host != null && plugin.s != null) {
            plugin.host.putData(DATA_KEY, plugin.s);
        }
    }
}
