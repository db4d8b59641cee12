/*
 * Base for bus subscribers that, on the activity-destroy notification, run the subclass cleanup
 * hook first and then unregister from eventBus, but only if that field is set and still
 * registered.
 */
package app.player.lifecycle2;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

public abstract class DestroyAwareSubscriber {
    public EventBus eventBus;

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy", threadMode = ThreadMode.MAIN, priority = 1)
    public void destroy(Event event) {
        onDestroyCleanup();
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    public abstract void onDestroyCleanup();
}
