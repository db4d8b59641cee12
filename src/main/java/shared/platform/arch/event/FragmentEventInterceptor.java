package shared.platform.arch.event;

import java.util.HashMap;
import java.util.Map;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import shared.platform.arch.page.PageInterceptor;

/**
 * Turns a fragment's refresh gestures, lifecycle ends and style changes into events on the page's
 * event bus, where the fragment and its delegates subscribe to them.
 */
public class FragmentEventInterceptor implements PageInterceptor, app.page.core.event.FragmentEventInterceptor {
    public final EventBus eventBus;

    public FragmentEventInterceptor(EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        post("kubus://refresh/notification/on_refresh", "refreshLayout", refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        post("kubus://refresh/notification/on_load_more", "refreshLayout", refreshLayout);
    }

    public void onFragmentStop() {
        eventBus.post(new Event("kubus://fragment/notification/on_fragment_stop"));
    }

    public void onFragmentDestroy() {
        eventBus.post(new Event("kubus://fragment/notification/on_fragment_destroy"));
    }

    /**
     * A null style tells subscribers to go back to their default look.
     */
    public void applyStyle(Map style) {
        post("kubus://fragment/notification/on_parent_style_changed", "style", style);
    }

    private void post(String type, String key, Object value) {
        Event event = new Event(type);
        HashMap<String, Object> params = new HashMap<>(2);
        params.put(key, value);
        event.data = params;
        eventBus.post(event);
    }
}
