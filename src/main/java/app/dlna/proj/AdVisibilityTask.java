/*
 * Runnable that posts a request_ad_visibility event with data set to false on the presenter's
 * player event bus each time it runs.
 */
package app.dlna.proj;

import com.youku.kubus.Event;

public class AdVisibilityTask implements Runnable {
    public final DlnaPlugin presenter;

    public AdVisibilityTask(DlnaPlugin presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        Event event = new Event("kubus://advertisement/request/request_ad_visibility");
        event.data = false;
        this.presenter.mPlayerContext.getEventBus().post(event);
    }
}
