package app.core.feed.interaction;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import app.context.AppContext;

import com.taobao.android.nav.Nav;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.Map;

/**
 * Opens the publish page for a page's "publish_add" events: created on the page's event bus, it
 * takes each EVENT_PUBLISH_ADD posted there and opens the event's "url", from the context of the
 * event's "viewpager" view (the application's without one). cancel() stops it.
 */
public class FeedPublishSender {
    public static final String EVENT_PUBLISH_ADD = "kubus://feed/notification/publish_add";

    public final EventBus eventBus;

    public FeedPublishSender(EventBus eventBus) {
        this.eventBus = eventBus;
        if (eventBus != null) {
            eventBus.register(this);
        }
    }

    @Subscribe(eventType = {EVENT_PUBLISH_ADD}, threadMode = ThreadMode.MAIN)
    public void onPublishAdd(Event event) {
        if (event == null || !(event.data instanceof Map)) {
            return;
        }
        Map<?, ?> data = (Map<?, ?>) event.data;
        Object url = data.get("url");
        if (!(url instanceof String) || TextUtils.isEmpty((String) url)) {
            return;
        }
        Object anchor = data.get("viewpager");
        Context context = anchor instanceof View ? ((View) anchor).getContext() : AppContext.getAppContext();
        if (context != null) {
            new Nav(context).k((String) url);
        }
    }

    /** Stops taking the page's publish events. */
    public void cancel() {
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }
}
