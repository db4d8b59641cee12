package app.main.novelad.ui.core;

import android.view.ViewGroup;

import app.main.ad.plugin.base.AdContext;

/**
 * The presenter of a novel ad over the player: it holds the ad context and the container its view
 * goes into. adReady turns true once the ad data is set and false again on onRelease.
 */
public abstract class BaseAdPresenter {
    public final AdContext adContext;
    public final ViewGroup container;
    /** Whether ad data has been set; the presenter ignores the player's progress before. */
    public boolean adReady;

    public BaseAdPresenter(AdContext adContext, ViewGroup container) {
        this.adContext = adContext;
        this.container = container;
    }

    /** Takes the shown ad view away. */
    public abstract void release();

    /** Forgets the ad: not ready until new data is set, and its view is released. */
    public void onRelease() {
        adReady = false;
        release();
    }
}
