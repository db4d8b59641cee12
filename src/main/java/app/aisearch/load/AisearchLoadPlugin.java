/*
 * Manages the loading overlay for AI search on the player. The constructor builds a lazily
 * inflated LoadView on the plugin's layer and placeholder. It then registers on the player event
 * bus, so both subscriber methods run on the main thread. When real playback starts outside
 * multi-screen mode, the overlay is padded to match the video area and its animated image is
 * preloaded at the video size. A multi-screen notification shows the overlay. The last non-zero
 * video size is cached in fields so that branches which do not query the player can reuse it.
 */
package app.aisearch.load;

import app.plugin3.BasePlugin2;
import app.common.helpers.MiscUtils;
import app.log4.ViewUtils;
import app.player.helpers.AppConfig;
import app.player.helpers.PlayerHelper;
import app.player.util3.PlayerUtils;
import app.plugin.config.PluginConfig;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

import java.util.Map;

/**
 * AI搜索Loading
 */
public class AisearchLoadPlugin extends BasePlugin2 {

    /**
     * Created once in the constructor; its rootView is the view that updateLoadViewPosition pads.
     */
    public LoadView loadView;

    /**
     * Last video size the player reported with both sides non-zero; both start at 0 and are reused
     * by the full-screen branch, which does not ask the player.
     */
    public int videoWidth, videoHeight;

    public AisearchLoadPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);

        loadView = new LoadView(playerContext.getActivity(), playerContext.getLayerManager(),
                mLayerId, R.layout.plugin_ais_load_ly, playerContext.getPluginManager().getViewPlaceholder(mName), pluginConfig);

        mAttachToParent = true;

        // Registration comes after loadView is assigned, so the subscriber methods below start
        // receiving events with the overlay already built.
        playerContext.getEventBus().register(this);
    }

    /**
     * MAIN thread mode keeps the view work in this handler on the UI thread.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onRealVideoStart(Event event) {
        try {
            if (!ModeManager.isInMultiScreenMode(mPlayerContext)) {
                updateLoadViewPosition();

                // Synchronous size query through the player context; the reply map is expected to
                // hold Integer values under "width" and "height".
                Map<String, Object> map = (Map<String, Object>) ViewUtils.requestValue(getPlayerContext(), new Event("kubus://player/request/request/request_video_size"));
                Integer width = (Integer) map.get("width");
                Integer height = (Integer) map.get("height");
                // Preloads the same image URL that LoadView.show later displays, at the reported
                // video size.
                DebugModule.preloadImage("https://assets.example/prod/upload/c103a2d948fe4b3ca45477a11653d5f8.webp.gif", false, width, height);
            }

            // Outside the mode check, so this runs in multi-screen mode as well.
            app.core.player.plugin.track.util.PlayerDataUtils.cancelImageLoad("https://assets.example/prod/upload/cec7c8432bb34151b89cd765323cefd0.webp.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the overlay; LoadView schedules its own hide, so nothing here hides it.
     */
    @Subscribe(eventType = "kubus://multiscreen/notification/notify_show_ai_search_load", priority = 1, threadMode = ThreadMode.MAIN)
    public void onMultiScreenEntered(Event event) {
        if (loadView != null) {
            loadView.show();
        }
    }

    /**
     * 调整位置
     */
    public final void updateLoadViewPosition() {
        // Returns without changes until the overlay is inflated, because rootView is only set in
        // LoadView.onInflate.
        if (mPlayerContext == null || mPlayerContext.getPlayer() == null || mPlayerContext.getPlayer().getVideoInfo() == null || !loadView.isInflated()) {
            return;
        }

        // Full screen and the helper-checked mode pad with flag true and the cached size, without
        // a new size query.
        if (ModeManager.isFullScreen(mPlayerContext) || PlayerHelper.isDordeNiaMode(mPlayerContext)) {
            PlayerUtils.adjustVideoPadding(loadView.rootView, mPlayerContext.getVideoView(), mPlayerContext.getActivity(), true, videoWidth, videoHeight);
            return;
        }

        // These locals shadow the fields; they reach the fields only when both are non-zero.
        int videoWidth = 0;
        int videoHeight = 0;
        try {
            Map<String, Object> map = (Map<String, Object>) ViewUtils.requestValue(getPlayerContext(), new Event("kubus://player/request/request/request_video_size"));
            // The int cast unboxes, so a missing key throws NullPointerException, which is caught
            // below and leaves the locals at 0.
            videoWidth = (int) map.get("width");
            videoHeight = (int) map.get("height");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Example: a reply of 1920 by 0 leaves the fields at their previous values, so the padding
        // is computed from the last complete size.
        if (videoWidth != 0 && videoHeight != 0) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
        }

        // Compact mode or a vertical video pads with flag true, as full screen does; any other
        // case passes false.
        if (AppConfig.getInstance().compactMode ||
                mPlayerContext.getPlayer().getVideoInfo().isVertical()) {
            PlayerUtils.adjustVideoPadding(loadView.rootView, mPlayerContext.getVideoView(), mPlayerContext.getActivity(), true, this.videoWidth, this.videoHeight);
        } else {
            PlayerUtils.adjustVideoPadding(loadView.rootView, mPlayerContext.getVideoView(), mPlayerContext.getActivity(), false, this.videoWidth, this.videoHeight);
        }
    }

}
