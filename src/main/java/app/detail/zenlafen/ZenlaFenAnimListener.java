/*
 * When an animation ends, posts the time_closure_ani_end event on the player's event bus, carrying
 * whether the screen-off overlay is visible.
 */
package app.detail.zenlafen;

import android.view.View;

import app.player.helpers.AnimationEndCallback;

import com.youku.kubus.Event;

/**
 * 监听动画结束
 */
public class ZenlaFenAnimListener implements AnimationEndCallback {

    public final ZenlaFenView view;

    public ZenlaFenAnimListener(ZenlaFenView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd() {
        // No event is sent until both the overlay exists and a binder is attached.
        if (view.screenOffView == null || view.binder == null)
            return;
        boolean isScreenOffViewShown = view.screenOffView.getVisibility() == View.VISIBLE;
        Event event = new Event("kubus://zenlaFen/request/time_closure_ani_end");
        event.data = isScreenOffViewShown;
        view.binder.playerContext.getEventBus().post(event);
    }
}
