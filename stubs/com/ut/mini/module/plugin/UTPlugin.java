// Stand-in for the Alibaba user-tracking SDK (com.ut.mini): a plugin that sees tracking events of the ids it names.
package com.ut.mini.module.plugin;

import java.util.Map;

public abstract class UTPlugin {
    public abstract int[] getAttentionEventIds();

    /** Returns properties to add to the event; the base adds none. */
    public Map<String, String> onEventDispatch(String pageName, int eventId, String arg2, String arg3, String arg4) {
        return null;
    }
}
