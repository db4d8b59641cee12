package common.app.feed.interaction.publish;

import android.text.TextUtils;

import com.youku.arch.v2.page.GenericFragment;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Hands a publish result to the feed page it came from: with enableInsert a new post is posted to
 * the page's event bus (EVENT_INSERT, with its source type and content) for the feed to insert it;
 * with enableRefresh the page refreshes. The page is held weakly.
 */
public class FeedPublishPresenter {

    public static final String EVENT_INSERT = "kubus://feed/notification/publish_insert";

    public int sourceType;
    public boolean enableInsert;
    public boolean enableRefresh;
    public WeakReference<GenericFragment> fragmentRef;

    public void handleEvent(PublishEvents.Event event) {
        GenericFragment fragment = fragmentRef != null ? fragmentRef.get() : null;
        if (event == null || fragment == null || fragment.getPageContext() == null) {
            return;
        }
        if (enableInsert && event.type == PublishEvents.TYPE_POST && !TextUtils.isEmpty(event.content)) {
            EventBus eventBus = fragment.getPageContext().getEventBus();
            if (eventBus != null) {
                Event insert = new Event(EVENT_INSERT);
                HashMap<String, Object> data = new HashMap<>(3);
                data.put("sourceType", sourceType);
                data.put("type", event.type);
                data.put("content", event.content);
                insert.data = data;
                eventBus.post(insert);
            }
        }
        if (enableRefresh) {
            fragment.autoRefresh();
        }
    }
}
