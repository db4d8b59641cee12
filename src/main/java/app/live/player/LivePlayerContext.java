package app.live.player;

import android.app.Activity;

import com.youku.oneplayer.PlayerContext;
import app.player2.VideoParams;

import app.main.live.widgets.api.WidgetContext;
import app.media.live.widget.plugin.ChannelMessenger;
import app.media.live.widget.plugin.PluginHost;

/**
 * The player context of a live room's player: a OnePlayer context that also knows the room's
 * widget host (pluginHost, the widget context the player was set up in) and the room data it
 * reads (dataProvider, e.g. "mtop.youku.live.com.livefullinfo").
 */
public class LivePlayerContext extends PlayerContext {
    /** The widget host of the room the player belongs to. */
    public PluginHost pluginHost;
    /** The widget context the player was bound to; null until the room binds it. */
    public WidgetContext widgetContext;
    /** Where the room's shared data is read from (the widget host's data). */
    public ChannelMessenger dataProvider;

    public LivePlayerContext(Activity activity) {
        super(activity);
    }

    public LivePlayerContext(Activity activity, VideoParams playerConfig, boolean asyncPlugins) {
        super(activity, playerConfig, asyncPlugins);
    }

    /** Sets the room's widget host; it is also where the room data is read from. */
    public void setPluginHost(PluginHost host) {
        this.pluginHost = host;
        this.dataProvider = host;
    }
}
