package app.ad.event;

import android.view.ViewGroup;

import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

import app.plugin.config.PluginConfig;

/**
 * Base of the pre-roll ad plug-in (PreAdPlugin): a player plug-in that can ask its player for the
 * current video and that takes its view off the layer when the plug-in is destroyed.
 */
public abstract class NlsEngine extends AbsPlugin {

    public NlsEngine(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
    }

    /** The player's event bus; null without a player. */
    public com.youku.kubus.EventBus getEventBus() {
        return mPlayerContext == null ? null : mPlayerContext.getEventBus();
    }

    /** The video the player is on, as its event bus answers; null without a player or answer. */
    public OPVideoInfo getVideoInfo() {
        if (mPlayerContext == null || mPlayerContext.getEventBus() == null) {
            return null;
        }
        Response response = mPlayerContext.getEventBus().request(new Event("kubus://player/request/get_op_video_info"));
        if (response != null && response.body instanceof OPVideoInfo) {
            return (OPVideoInfo) response.body;
        }
        return null;
    }

    /** The plug-in is gone: its view leaves the layer it was attached to. */
    public void onDestroy() {
        if (mHolderView != null && mHolderView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mHolderView.getParent()).removeView(mHolderView);
        }
    }
}
