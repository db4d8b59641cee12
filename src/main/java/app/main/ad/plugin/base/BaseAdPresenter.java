package app.main.ad.plugin.base;

import android.view.ViewGroup;

/**
 * The presenter of an ad plug-in, told of the player's life: attach, the real video start, screen
 * mode and size changes, pause and destroy. ready turns true once attached.
 */
public abstract class BaseAdPresenter {
    public final AdContext adContext;
    public final ViewGroup viewGroup;
    public boolean ready;

    public BaseAdPresenter(AdContext adContext, ViewGroup viewGroup) {
        this.adContext = adContext;
        this.viewGroup = viewGroup;
    }

    public abstract void onAttach(Object object);

    public abstract void onRealVideoStart();

    public abstract void onSizeChanged(int width, int height);

    public abstract void onScreenModeChanged();

    public abstract void onFullScreenChanged(boolean isFull);

    public abstract void onPause();

    public abstract void closeAndClearData();

    public abstract void reset();

    public abstract void destroy();

    /** No longer ready until attached again. */
    public void release() {
        ready = false;
    }
}
