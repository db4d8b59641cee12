package app.mellaren;

import app.core.common.api.account.LoginHelper;
import com.ut.mini.module.plugin.UTPlugin;

import java.util.Map;

public class MellaRenUtPlugin extends UTPlugin {
    public final MellaRenManager manager;

    public MellaRenUtPlugin(MellaRenManager mellaRenManager) {
        this.manager = mellaRenManager;
    }

    @Override
    public int[] getAttentionEventIds() {
        // Only these two event ids are dispatched to this plugin.
        return new int[]{12002, 12003};
    }

    @Override
    public Map<String, String> onEventDispatch(String pageName, int eventId, String arg1, String arg2, String arg3) {
        // Remembers for this session whether a play happened on one of the watched pages
        if (eventId == 12003) {
            // This is a substring check against the comma-terminated id list, not an exact match.
            if (this.manager.playPageSceneIds.contains(pageName)) {
                LoginHelper.putString("mellaRenSP", "playPageVvHappenedCurrentSession", "1");
            }
            if (this.manager.allSceneIds.contains(pageName)) {
                LoginHelper.putString("mellaRenSP", "vvHappenedCurrentSession", "1");
            }
        }
        // Always passes the event on, so recording never stops dispatch.
        return super.onEventDispatch(pageName, eventId, arg1, arg2, arg3);
    }
}
