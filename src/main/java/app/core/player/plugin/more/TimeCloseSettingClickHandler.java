package app.core.player.plugin.more;

import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.player2.plugin.more.TimeCloseSettingView;

/**
 * The sleep timer panel's listener: TimeCloseSettingView reads its host's plugin to store the
 * chosen mode and post it on that plugin's player bus.
 */
public class TimeCloseSettingClickHandler implements TimeCloseSettingView.OnSettingClickedListener {

    /** What the panel belongs to: the plugin that shows it. */
    public static class Host {
        public final AbsPlugin plugin;

        public Host(AbsPlugin plugin) {
            this.plugin = plugin;
        }
    }

    public final Host host;

    public TimeCloseSettingClickHandler(AbsPlugin plugin) {
        this.host = new Host(plugin);
    }
}
