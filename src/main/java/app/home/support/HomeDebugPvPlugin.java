/*
 * Counts page views of page_homeselect by listening for event 2001, incrementing the shared
 * HomeDebugPvUtils.pvCount and logging each new value. Every event still returns the base plugin's
 * dispatch result.
 */
package app.home.support;

import app.common.helpers.MiscUtils;

import com.ut.mini.module.plugin.UTPlugin;

import java.util.Map;

public final class HomeDebugPvPlugin extends UTPlugin {

    @Override
    public int[] getAttentionEventIds() {
        return new int[]{2001};
    }

    @Override
    public Map<String, String> onEventDispatch(String pageName, int eventId, String arg2, String arg3, String arg4) {
        if (eventId == 2001 && "page_homeselect".equals(pageName)) {
            HomeDebugPvUtils.pvCount++;
            MiscUtils.logAppendInt(MiscUtils.newBuilder("page_homeselect pv++ = "), HomeDebugPvUtils.pvCount, "HomeDebugPVUtils");
        }
        return super.onEventDispatch(pageName, eventId, arg2, arg3, arg4);
    }
}
