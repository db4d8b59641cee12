package app.media.player.plugin;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

/**
 * The root of the player's plug-in views: a full-size view on the root layer that keeps the
 * screen on while the video plays, and lets it sleep when playback pauses, ends or fails.
 */
public class PlayerRootPlugin extends AbsPlugin {
    public final FrameLayout rootView;

    public PlayerRootPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        rootView = new FrameLayout(mContext);
        playerContext.getLayerManager().getLayer(mLayerId, mContext).getUIContainer().addView(rootView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mHolderView = rootView;
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_start", "kubus://player/notification/on_real_video_start"},
            priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlaying(Event event) {
        rootView.setKeepScreenOn(true);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_pause", "kubus://player/notification/on_player_completion",
            "kubus://player/notification/on_player_error", "kubus://player/notification/on_player_release"},
            priority = 1, threadMode = ThreadMode.MAIN)
    public void onStopped(Event event) {
        rootView.setKeepScreenOn(false);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerDestroy(Event event) {
        rootView.setKeepScreenOn(false);
        mPlayerContext.getEventBus().unregister(this);
    }
}
