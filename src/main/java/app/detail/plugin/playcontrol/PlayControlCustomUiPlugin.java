/*
 * A small player progress bar whose track colour and visibility follow a custom UI config, fetched
 * by a bus request at construction and again on each update notification. setControlVisible passes
 * a change on only if all of these hold: canShowQualityTip accepts the state, the state is not
 * excluded, the feature switch, an explicit show or PlayerUtils2 allows it, and adolescent mode is
 * off. Ads hide the bar, ad end re-evaluates it, and new requests reset it. Screen-mode changes
 * follow the sticky control-visibility event, and config switch "1004" registers or unregisters
 * the plugin.
 */
package app.detail.plugin.playcontrol;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.detail.switches.DetailFeatureSwitches;
import app.player.control2.PlayControlUiBean;
import app.player.helpers.PlayerUtils2;
import app.player.util3.PlayerUtils;
import app.plugin3.BasePlugin2;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.plugin.config.PluginConfig;
import channel.feed.player.ChannelFeedSmallPlayProgressbarPlugin;
import channel.feed.player.ChannelFeedSmallProgressbarView;
import app.core.player.arch.config.switches.ConfigSwitch;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;

public class PlayControlCustomUiPlugin extends ChannelFeedSmallPlayProgressbarPlugin {

    /**
     * Null when the request failed or returned nothing; refreshControls then uses the default
     * drawable.
     */
    public PlayControlUiBean customUiConfig;

    public PlayControlCustomUiPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        PlayControlUiBean customUiConfig1 = null;
        try {
            // Request errors and a failed cast are swallowed, leaving the config null.
            customUiConfig1 = (PlayControlUiBean) PlayerUtils.requestEvent(playerContext, new Event("kubus://player/request/request_get_play_control_custom_ui_config"));
        } catch (Exception ignore) {
        }
        this.customUiConfig = customUiConfig1;
    }

    // 这些播放状态下不显示控件
    public final boolean isStateExcluded(int state) {
        // States 13, 14 and 16 keep the bar hidden even when canShowQualityTip accepts them;
        // handleScreenModeChange applies the same check.
        return state == 13 || state == 14 || state == 16;
    }

    @Override
    public void refreshControls() {
        super.refreshControls();
        // A trackStartColor of -100 is treated like no config: the default progress drawable,
        // tinted with colour cr_5, replaces the current one. Otherwise the existing drawable is
        // tinted with the configured colour.
        if (customUiConfig == null || customUiConfig.trackStartColor == -100) {
            Drawable drawable = ContextCompat.getDrawable(((ChannelFeedSmallProgressbarView) view).getContext(), R.drawable.channel_feed_card_plugin_progress_bar);
            if (drawable != null)
                drawable.setColorFilter(ContextCompat.getColor(((ChannelFeedSmallProgressbarView) view).getContext(), R.color.cr_5), PorterDuff.Mode.SRC_IN);
            ((ChannelFeedSmallProgressbarView) view).progressBar.setProgressDrawable(drawable);
        } else {
            // Only this branch checks view and progressBar for null before tinting.
            if (view != null && ((ChannelFeedSmallProgressbarView) view).progressBar != null)
                ((ChannelFeedSmallProgressbarView) view).progressBar.getProgressDrawable().setColorFilter(customUiConfig.trackStartColor, PorterDuff.Mode.SRC_IN);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_ad_play_start", "kubus://player/notification/on_mid_ad_play_start", "kubus://player/notification/on_post_vipad_play_start"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onAdStart(final Event event) {
        if (view != null) {
            ((ChannelFeedSmallProgressbarView) view).hide();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_ad_play_end", "kubus://player/notification/on_mid_ad_play_end"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onAdEnd(final Event event) {
        // Runs the full gate with show false, so the base class is reached only if the feature
        // switch or PlayerUtils2 allows the bar.
        setControlVisible(false);
    }

    @Override
    public void setControlVisible(boolean show) {
        if (player != null && PlayerUtils.canShowQualityTip(player.getCurrentState())) {
            if (!isStateExcluded(player.getCurrentState())) {
                // Example: with the switch off and PlayerUtils2 refusing, a call with show true
                // still reaches the base class, while show false returns with no change.
                if (DetailFeatureSwitches.isSmallProgressBarEnabled() || show || PlayerUtils2.shouldShowProgressBar(mPlayerContext)) {
                    // Adolescent mode blocks every path to the base class, including explicit
                    // shows.
                    if (mPlayerContext != null && ServiceFacade.isAdolescentMode(mPlayerContext.getActivity())) {
                        return;
                    }
                    super.setControlVisible(show);
                }
            }
        }
    }

    // 新请求时重置进度并隐藏
    @Override
    public void handleNewRequest(final PlayVideoInfo playVideoInfo) {
        // Progress is set to 0 before hiding, so the bar does not show the previous video's
        // position when it reappears.
        view.setProgress(0);
        ((ChannelFeedSmallProgressbarView) view).hide();
    }

    @Override
    public void handleScreenModeChange(final int mode) {
        // Without the sticky visibility event nothing changes, whatever the mode.
        Event showEvent = mPlayerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
        if (showEvent == null) {
            return;
        }
        // Multi-window mode hides the bar for every mode.
        if (getPlayerContext() != null && getPlayerContext().getActivity() != null && getPlayerContext().getActivity().isInMultiWindowMode()) {
            ((ChannelFeedSmallProgressbarView) view).hideWithAnimation(false);
        } else if (mode == 0) {
            // In mode 0 the bar shows only while the sticky event's data is false and the state
            // passes the same checks as setControlVisible. The data is unboxed as Boolean. Modes
            // other than 0, 1 and 2 leave the bar as it is.
            if (!(Boolean) showEvent.data && player != null && PlayerUtils.canShowQualityTip(player.getCurrentState()) && !isStateExcluded(player.getCurrentState())) {
                ((ChannelFeedSmallProgressbarView) view).show();
            } else {
                ((ChannelFeedSmallProgressbarView) view).hideWithAnimation(false);
            }
        } else if (mode == 2 || mode == 1) {
            ((ChannelFeedSmallProgressbarView) view).hideWithAnimation(false);
        }
    }

    /**
     * 接收配置变更通知
     */
    @Subscribe(eventType = "kubus://player/request/on_config_load_success", priority = 1, threadMode = ThreadMode.MAIN)
    public void onConfigUpdate(final Event event) {
        if (view != null && mPlayerContext != null) {
            // Switch "1004" is read for this player's source. Registration then follows it:
            // turning on registers and re-evaluates visibility with show false, and turning off
            // unregisters and hides the bar.
            final boolean enable = ConfigSwitch.isEnabled("1004", BasePlugin2.getPlayerSource(mPlayerContext));
            final EventBus eventBus = mPlayerContext.getEventBus();
            if (eventBus != null) {
                // Checking registration first means repeated config notifications do not register
                // or unregister twice.
                final boolean isPlayControlCustomUiPluginRegistered = eventBus.isRegistered(this);
                if (enable && !isPlayControlCustomUiPluginRegistered) {
                    eventBus.register(this);
                    setControlVisible(false);
                } else if (!enable && isPlayControlCustomUiPluginRegistered) {
                    eventBus.unregister(this);
                    ((ChannelFeedSmallProgressbarView) view).hide();
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notify/notify_update_play_control_custom_ui_config", priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayControlCustomUiConfigUpdate(final Event event) {
        PlayControlUiBean result = null;
        try {
            result = (PlayControlUiBean) PlayerUtils.requestEvent(mPlayerContext, new Event(
                    "kubus://player/request/request_get_play_control_custom_ui_config"));
        } catch (Exception ignore) {
        }
        // Assigned even when the request fails, so a failed refresh clears the config and
        // refreshControls falls back to the default drawable.
        customUiConfig = result;
    }

    @Override
    public void onRealVideoStart(Event event) {
        // These are the same gates as setControlVisible without the state checks: the bar starts
        // only if the feature switch or PlayerUtils2 allows it and adolescent mode is off.
        if (!DetailFeatureSwitches.isSmallProgressBarEnabled() && !PlayerUtils2.shouldShowProgressBar(mPlayerContext)) {
            return;
        }
        if (mPlayerContext != null && ServiceFacade.isAdolescentMode(mPlayerContext.getActivity())) {
            return;
        }
        super.onRealVideoStart(event);
    }

    @Override
    public void onRealVideoStart() {
        // The no-argument overload repeats the gates, so both entry points into the base class are
        // filtered alike.
        if (!DetailFeatureSwitches.isSmallProgressBarEnabled() && !PlayerUtils2.shouldShowProgressBar(mPlayerContext)) {
            return;
        }
        if (mPlayerContext != null && ServiceFacade.isAdolescentMode(mPlayerContext.getActivity())) {
            return;
        }
        super.onRealVideoStart();
    }
}
