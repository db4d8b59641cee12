/*
 * Analytics plugin that subscribes to two event ids and, on event 12003, records in "mellaRenSP"
 * that a play happened this session on one of the manager's watched pages. The page list flag and
 * the all-scenes flag are set independently, and MellaRenManager.resetAll removes both. Every
 * event is then passed on to the superclass.
 */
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
        // Both ids are subscribed, but onEventDispatch only acts on 12003.
        return new int[]{12002, 12003};
    }

    @Override
    public Map<String, String> onEventDispatch(String pageName, int eventId, String arg1, String arg2, String arg3) {
        // Remembers for this session whether a play happened on one of the watched pages
        if (eventId == 12003) {
            // This is an exact id match against the comma-separated id list.
            if (containsId(this.manager.playPageSceneIds, pageName)) {
                LoginHelper.putString("mellaRenSP", "playPageVvHappenedCurrentSession", "1");
            }
            if (containsId(this.manager.allSceneIds, pageName)) {
                LoginHelper.putString("mellaRenSP", "vvHappenedCurrentSession", "1");
            }
        }
        return super.onEventDispatch(pageName, eventId, arg1, arg2, arg3);
    }

    /**
     * For example ids "page_playpage," and id "page_playpage" match, while "page_play" does not,
     * because only whole entries are compared.
     */
    private static boolean containsId(String ids, String id) {
        // A null or empty id never matches, so blank entries produced by stray commas cannot match
        // anything.
        if (ids == null || id == null || id.isEmpty()) {
            return false;
        }
        for (String entry : ids.split(",")) {
            if (id.equals(entry.trim())) {
                return true;
            }
        }
        return false;
    }
}
