package app.video.child.core.guide.notice.popup;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.video.child.core.guide.notice.NotiState;
import app.video.child.core.prefs.ChildUserPrefs;


/**
 * Local record of the child guide popups of the signed-in user: which popup ids were shown (each
 * is offered once) and, per page, when a popup was last shown (a page shows at most one popup a
 * day).
 */
public class PopupRepository {
    public static final String KEY_SHOWN_IDS = "yk_child_popup_shown_ids";
    public static final String KEY_LAST_SHOW_PREFIX = "yk_child_popup_last_show_time_";

    public final ChildUserPrefs userPrefs;

    public PopupRepository() {
        this(new ChildUserPrefs());
    }

    public PopupRepository(ChildUserPrefs userPrefs) {
        this.userPrefs = userPrefs;
    }

    /** True when the page already showed a popup today. */
    public boolean isLimited(String pageSource) {
        SharedPreferences sp = userPrefs.getPreferences();
        if (sp == null) {
            return false;
        }
        long last = sp.getLong(KEY_LAST_SHOW_PREFIX + pageSource, 0L);
        if (last <= 0) {
            return false;
        }
        NotiState state = new NotiState();
        state.lastShowTime = last;
        return !state.isNewPeriod();
    }

    /** True when the popup id is in the shown list (whole comma-separated tokens). */
    public boolean hasShown(String id) {
        SharedPreferences sp = userPrefs.getPreferences();
        if (sp == null || TextUtils.isEmpty(id)) {
            return false;
        }
        String ids = sp.getString(KEY_SHOWN_IDS, null);
        if (TextUtils.isEmpty(ids)) {
            return false;
        }
        for (String shown : ids.split(",")) {
            if (id.equals(shown)) {
                return true;
            }
        }
        return false;
    }

    /** Adds the id to the shown list and stamps the page's last show time with now. */
    public void markShown(String id, String pageSource) {
        SharedPreferences sp = userPrefs.getPreferences();
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        if (!TextUtils.isEmpty(id) && !hasShown(id)) {
            String ids = sp.getString(KEY_SHOWN_IDS, null);
            editor.putString(KEY_SHOWN_IDS, TextUtils.isEmpty(ids) ? id : ids + "," + id);
        }
        editor.putLong(KEY_LAST_SHOW_PREFIX + pageSource, System.currentTimeMillis());
        editor.apply();
    }
}
