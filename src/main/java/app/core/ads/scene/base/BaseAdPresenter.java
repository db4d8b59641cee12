package app.core.ads.scene.base;

import android.view.ViewGroup;

import app.main.ad.plugin.base.AdContext;

/**
 * Base of a scene ad's presenter (the fusion ad over the video): it shows its views in the
 * container and follows the main playback through the calls below.
 */
public abstract class BaseAdPresenter {
    public final AdContext adContext;
    public final ViewGroup container;
    /** Set by attach, cleared by onDestroy. */
    public boolean attached;

    public BaseAdPresenter(AdContext adContext, ViewGroup container) {
        this.adContext = adContext;
        this.container = container;
    }

    /** The presenter is taken into use for the current video. */
    public abstract void attach(Object arg);

    /** The main video started, stopped or changed its playback state. */
    public abstract void onPlaybackChanged();

    public abstract void onVideoPaused();

    public abstract void onVideoResumed();

    /** The main video's position and played time, in seconds. */
    public abstract void onPositionChanged(int position, int playTime);

    public abstract void onScreenModeChanged(boolean isFullscreen);

    public abstract void onSpeedChanged();

    public abstract void onQualityChanged();

    /** A new play request: the current ad goes. */
    public abstract void onResetRequest();

    /** Closes the shown ad and forgets its data. */
    public abstract void closeAd();

    /** The presenter is gone. */
    public void onDestroy() {
        attached = false;
    }
}
