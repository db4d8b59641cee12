// Stand-in for the Alibaba user-tracking SDK's plugin registry (com.ut.mini.module.plugin): hands
// each sent hit to the registered plugins that attend to its event id, and adds the properties
// they return to the hit.
package com.ut.mini.module.plugin;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class UTPluginMgr {
    private static final UTPluginMgr INSTANCE = new UTPluginMgr();

    private final CopyOnWriteArrayList<UTPlugin> plugins = new CopyOnWriteArrayList<>();

    public static UTPluginMgr getInstance() {
        return INSTANCE;
    }

    public void registerPlugin(UTPlugin plugin) {
        if (plugin != null) {
            plugins.addIfAbsent(plugin);
        }
    }

    public void unregisterPlugin(UTPlugin plugin) {
        plugins.remove(plugin);
    }

    /** Lets the plugins attending to eventId see the hit and add their properties to it. */
    public void dispatch(int eventId, String page, String arg1, String arg2, String arg3, Map<String, String> hit) {
        for (UTPlugin plugin : plugins) {
            int[] ids = plugin.getAttentionEventIds();
            if (ids == null) {
                continue;
            }
            for (int id : ids) {
                if (id == eventId) {
                    Map<String, String> added = plugin.onEventDispatch(page, eventId, arg1, arg2, arg3);
                    if (added != null) {
                        hit.putAll(added);
                    }
                    break;
                }
            }
        }
    }
}
