/*
 * Animation-end callback that posts an event on the bus whose data is a Boolean saying whether the
 * view is visible at that moment. Nothing is posted when the bus is null.
 */
package app.ui.zenlafen;

import android.view.View;

import app.player.helpers.AnimationEndCallback;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

public class ZenlaFenAnimationListener implements AnimationEndCallback {

    // constructors

    public ZenlaFenAnimationListener(ZenlaFenView view, EventBus eventBus) {
        this.view = view;
        this.eventBus = eventBus;
    }

    // fields

    public final ZenlaFenView view;

    public final EventBus eventBus;

    // methods

    @Override
    public void onAnimationEnd() {
        if (this.eventBus != null) {
            Event event = new Event("kubus://zenlaFen/request/time_closure_ani_end");
            // Read when the animation ends, so a view hidden during the animation reports false.
            event.data = this.view.getVisibility() == View.VISIBLE;
            this.eventBus.post(event);
        }
    }
}
