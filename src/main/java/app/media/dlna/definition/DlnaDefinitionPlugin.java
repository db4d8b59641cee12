package app.media.dlna.definition;

import app.plugin.config.PluginConfig;

import com.youku.android.dlna_plugin.data.DlnaQualityInfo;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.util.List;

/**
 * While casting, a quality picked in the quality panel becomes a definition change of the cast:
 * the casting plug-in is asked for the definitions the device offers, and the one of that quality
 * is sent back to it to switch to.
 */
public class DlnaDefinitionPlugin extends AbsPlugin {

    public DlnaDefinitionPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://dlna/notification/on_change_dlna_quality"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onChangeDlnaQuality(Event event) {
        if (!(event.data instanceof Integer)) {
            return;
        }
        DlnaQualityInfo definition = findDefinition((Integer) event.data);
        if (definition != null) {
            Event change = new Event("kubus://player/dlna/change_dlna_definition");
            change.data = definition;
            mPlayerContext.getEventBus().post(change);
        }
    }

    /** The cast's definition of this quality; null when the casting plug-in offers none. */
    public DlnaQualityInfo findDefinition(int quality) {
        Response response = mPlayerContext.getEventBus().request(new Event("kubus://player/dlna/get_dlna_definitions"));
        if (response == null || response.code != 200 || !(response.body instanceof List)) {
            return null;
        }
        for (Object item : (List<?>) response.body) {
            if (item instanceof DlnaQualityInfo && ((DlnaQualityInfo) item).getQuality() == quality) {
                return (DlnaQualityInfo) item;
            }
        }
        return null;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        mPlayerContext.getEventBus().unregister(this);
    }
}
