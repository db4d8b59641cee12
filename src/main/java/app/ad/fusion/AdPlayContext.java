package app.ad.fusion;

import android.view.View;

import com.youku.oneadsdk.model.AdvItem;

import ad.util.AdUtil;
import app.main.ad.plugin.base.AdContext;
import player.ad.AdPluginBase;

/**
 * The state of the main playback a fusion ad must fit: speed, audio-only and screenshot modes,
 * trade interaction and orientation, read from the ad plug-in (adContext.plugin), plus the ad
 * item and the remote/debug config values of the fusion ad.
 */
public class AdPlayContext {
    public AdvItem advItem;
    public AdContext adContext;
    /** Set while the page runs a trade interaction (a product card over the video). */
    public boolean tradeInteraction;

    public AdPlayContext() {
    }

    public AdPlayContext(AdContext adContext, AdvItem advItem) {
        this.adContext = adContext;
        this.advItem = advItem;
    }

    private AdPluginBase host() {
        return adContext != null && adContext.plugin instanceof AdPluginBase ? (AdPluginBase) adContext.plugin : null;
    }

    /** A config value of the ad SDK (remote config), or def. */
    public String getConfig(String key, String def) {
        String value = AdUtil.getConfig(key, def);
        return value == null ? def : value;
    }

    /** The same as {@link #getConfig}, for debug switches. */
    public String getDebugValue(String key, String def) {
        return getConfig(key, def);
    }

    /** The main video plays at another speed than 1x. */
    public boolean isInPlaySpeeding() {
        AdPluginBase host = host();
        return host != null && host.player != null && Math.abs(host.getPlaybackRate() - 1.0d) > 0.01d;
    }

    /** Only the audio of the main video plays. */
    public boolean isInAudioOnlyMode() {
        AdPluginBase host = host();
        return host != null && host.isAudioPlaying();
    }

    public boolean checkIfInAudioOnlyMode() {
        return isInAudioOnlyMode();
    }

    /** The player is in screenshot (shooting) mode. */
    public boolean isInShotingVideoMode() {
        AdPluginBase host = host();
        return host != null && host.isScreenshotMode();
    }

    public boolean checkIfInShootingVideoMode() {
        return isInShotingVideoMode();
    }

    public boolean isTradeInteraction() {
        return tradeInteraction;
    }

    /** The video view is wider than high. */
    public boolean isLandscape() {
        AdPluginBase host = host();
        View view = host == null ? null : host.getVideoView();
        return view != null && view.getWidth() > view.getHeight();
    }
}
