/*
 * Click handler that posts a notification event on the bus. If the view is visible and a parent
 * was given, it then stops the view's animation, hides it and removes it from that parent.
 * Everything is skipped when the bus is null, including removal.
 */
package app.ui.zenlafen;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.util.Objects;

public class ZenlaFenClickListener implements View.OnClickListener {

    // constructors

    public ZenlaFenClickListener(ZenlaFenView view, EventBus eventBus, ViewGroup group) {
        this.container = view;
        this.eventBus = eventBus;
        this.parent = group;
    }

    // fields

    public final ZenlaFenView container;

    public final EventBus eventBus;

    public final ViewGroup parent;

    // methods

    @Override
    public void onClick(View v) {
        if (this.eventBus != null) {
            Event event = new Event("kubus://zenlaFen/notification/time_closure_background_black_gesture");
            this.eventBus.post(event);

            // remove time closure
            FrameLayout container = this.container;
            ViewGroup parent = this.parent;
            // A null view throws here, after the event has already been posted.
            Objects.requireNonNull(container);
            // A second click still posts the event but skips removal, since the view is already
            // GONE.
            if (parent != null && container.getVisibility() == View.VISIBLE) {
                container.clearAnimation();
                container.setVisibility(View.GONE);
                parent.removeView(container);
            }
        }
    }
}
