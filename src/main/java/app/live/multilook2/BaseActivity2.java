package app.live.multilook2;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

import app.media.live.widget.plugin.PluginHost;
import app.player.plugin.impl.BaseWidget;
import app.player.plugin.impl.WidgetConfig;
import app.player.plugin.widget.api.IWidget;
import base.media.live.widgets.engine.ChannelRouter;

/**
 * Base of the multi-look room's widgets that show the danmu (bullet) guide and follow the room's
 * audio switch. pluginHost is the room the widget is bound to; bulletGuideKey is the channel key
 * the guide's "show the bullet panel" flag is kept under; guideView is the guide on screen.
 * setAudioMuted mutes or unmutes the room's player ("LivePlayback" widget, its "mutePlayer" call).
 */
public abstract class BaseActivity2 extends BaseWidget {

    public PluginHost pluginHost;
    public String bulletGuideKey;
    public View guideView;
    public boolean audioMuted;

    @Override
    public void onBind(PluginHost context) {
        super.onBind(context);
        this.pluginHost = context;
    }

    @Override
    public void bind(PluginHost renderContext, IWidget parent, WidgetConfig config) {
        super.bind(renderContext, parent, config);
        this.pluginHost = renderContext;
    }

    /** Takes the bullet guide off the screen. */
    public void dismissGuide() {
        View guide = guideView;
        guideView = null;
        if (guide != null && guide.getParent() instanceof ViewGroup) {
            ((ViewGroup) guide.getParent()).removeView(guide);
        }
    }

    public void setAudioMuted(boolean muted) {
        audioMuted = muted;
        PluginHost host = pluginHost;
        Object player = host == null ? null : host.findWidget("LivePlayback");
        if (player instanceof ChannelRouter) {
            Map<String, Object> data = new HashMap<>();
            data.put("mute", muted);
            ((ChannelRouter) player).route(host, "mutePlayer", data, null, null);
        }
    }
}
