package app.core.child.vase.util;

import com.youku.arch.v2.IModule;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.util.HashMap;
import java.util.Map;

import app.core.arch.item.ComponentItem;

/**
 * Child-channel module events: a card tells the page that its module should update (for example
 * the watch history card when the page becomes visible again).
 */
public class Engine {

    /** Event type posted on the page's event bus; data holds "module" and "item". */
    public static final String MODULE_EVENT = "kubus://child/notification/module_event";

    public static void sendModuleEvent(IModule module, ComponentItem item) {
        if (module == null || module.getPageContext() == null) {
            return;
        }
        EventBus eventBus = module.getPageContext().getEventBus();
        if (eventBus == null) {
            return;
        }
        Event event = new Event(MODULE_EVENT);
        Map<String, Object> data = new HashMap<>();
        data.put("module", module);
        data.put("item", item);
        event.data = data;
        eventBus.post(event);
    }
}
