/*
 * Shows a full-screen intro overlay when a show-intro event carries intro data in full-screen
 * mode, and hides it when the screen mode changes to anything but mode 1. Showing pauses a playing
 * player and records that pause in pausedMarker. hideAndResumePlayer is reached from the close and
 * function-button listeners and from the hide paths here, and it restarts playback only for that
 * recorded pause and only while the activity is resumed. The function-button image loads
 * asynchronously, and its success or fail listener decides whether the button appears.
 */
package player.fullintro;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.common.helpers.MiscUtils;
import image.loader.ImageLoader;
import image.loader.ImageRequest;
import app.core.debug.api.config.DebugConfig;
import app.plugin.config.PluginConfig;
import app.player2.Player;
import app.video.playback.base.config.feature.FeatureInfoParser;
import app.plugin3.BasePlugin2;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

public class FullIntroPlugin extends BasePlugin2 {
    public Player player;
    public FullIntroView view;
    /**
     * Non-null only between a pause made by this plugin and the next hideAndResumePlayer; it marks
     * that the player should be restarted.
     */
    public Object pausedMarker;
    /**
     * Follows activity resume and pause events; it starts true, so playback can be restarted
     * before any activity event is seen.
     */
    public boolean resumed = true;

    public FullIntroPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);

        // 初始化视图
        this.view = new FullIntroView(mPlayerContext.getContext(),
                mPlayerContext.getLayerManager(),
                mLayerId);

        this.player = playerContext.getPlayer();

        this.mAttachToParent = true;

        // 注册事件总线
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {
            "kubus://player/notification/on_screen_mode_changed",
            "kubus://player/notification/show/common_full_intro",
            "kubus://activity/notification/on_activity_resume",
            "kubus://activity/notification/on_activity_pause"
    }, priority = 1, threadMode = ThreadMode.MAIN)
    public void handleEvent(Event event) {
        String eventType = event.type;
        if (DebugConfig.isDebug()) {
            MiscUtils.logConcat("handleEvent: eventType = ", eventType, "cfip");
        }

        if ("kubus://player/notification/on_screen_mode_changed".equals(eventType)) {
            Integer screenMode = (Integer) event.data;
            // Missing data or any mode other than 1 dismisses the overlay and may restart
            // playback.
            if (screenMode == null || screenMode != 1) {
                hideAndResumePlayer();
            }
        } else if ("kubus://player/notification/show/common_full_intro".equals(eventType)) {
            if (!ModeManager.isFullScreen(getPlayerContext())) {
                hideAndResumePlayer();
            } else {
                Object data = event.data;
                if (data instanceof FeatureInfoParser.IntroInfo) {
                    view.show();

                    // Only a pause made here sets the marker, so closing never starts a player the
                    // user had paused.
                    if (player != null && player.isPlaying()) {
                        pausedMarker = new Object();
                        player.pause();
                    }

                    FeatureInfoParser.IntroInfo introInfo = (FeatureInfoParser.IntroInfo) data;
                    String spm = FeatureInfoParser.FeatureItem.getSpm(introInfo.item);
                    if (spm != null) {
                        trackExposure(player, spm);
                    }

                    String bgImageUrl = introInfo.bgImageUrl;
                    view.bgImage.setImageUrl(bgImageUrl);

                    final String imageUrl = introInfo.functionImageUrl;
                    final FeatureInfoParser.FeatureItem item = introInfo.item;
                    final ImageView imageView = view.functionButton;

                    // Hide the button and drop the earlier listener before each load, so a
                    // previous intro's button doesn't linger; only a successful load shows it
                    // again, and an empty URL leaves it hidden.
                    imageView.setVisibility(View.GONE);
                    imageView.setOnClickListener(null);

                    if (!TextUtils.isEmpty(imageUrl)) {
                        ImageLoader loader = ImageLoader.getInstance();
                        ImageRequest request = loader.load(imageUrl);
                        request.successHandler = new ImageLoadSuccessListener(this, imageView, item);
                        request.failHandler = new ImageLoadFailListener(this, imageView);
                        request.fetch();
                    }

                    view.closeButton.setOnClickListener(new CloseClickListener(this));
                } else {
                    hideAndResumePlayer();
                }
            }
        } else if ("kubus://activity/notification/on_activity_resume".equals(eventType)) {
            resumed = true;
        } else if ("kubus://activity/notification/on_activity_pause".equals(eventType)) {
            resumed = false;
        }
    }

    public final void hideAndResumePlayer() {
        view.hide();
        // Restart only if this plugin paused the player, the activity is in the foreground and the
        // player isn't already playing; the marker is cleared either way, so a second hide does
        // nothing.
        if (resumed && pausedMarker != null && player != null && !player.isPlaying()) {
            player.start();
        }
        pausedMarker = null;
    }
}
