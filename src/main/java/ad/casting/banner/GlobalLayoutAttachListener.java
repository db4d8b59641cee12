/*
 * Ties a global layout listener to the container's window attachment. On attach it registers the
 * listener and posts one direct call to it, and on detach it unregisters it, so layout callbacks
 * happen only while the container is attached.
 */
package ad.casting.banner;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import app.ad.util3.OneAdLog;

public class GlobalLayoutAttachListener implements View.OnAttachStateChangeListener {
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    public final ViewGroup container;
    
    public GlobalLayoutAttachListener(BaseNovelBannerAdView.LayoutState state, ViewGroup container, ViewTreeObserver.OnGlobalLayoutListener layoutListener) {
        this.container = container;
        this.layoutListener = layoutListener;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        if (container.getViewTreeObserver() != null) {
            container.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            // Trigger one layout pass right after attaching
            container.post(new Runnable() {
                @Override
                public void run() {
                    layoutListener.onGlobalLayout();
                    if (OneAdLog.debugEnabled)
                        OneAdLog.logLong("BaseNovelBannerAdView", "ad view attached.");
                }
            });
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Removing on detach keeps the observer from calling the listener for a view that is off
        // screen.
        if (container.getViewTreeObserver() != null)
            container.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}
