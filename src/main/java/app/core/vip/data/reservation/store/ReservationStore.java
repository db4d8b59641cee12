package app.core.vip.data.reservation.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import app.context.AppContext;
import app.core.common.api.account.LoginHelper;

/**
 * The signed-in user's reserved contents as the VIP pages know them: ids of content type "3" and
 * of every other type, kept per user in preferences. refresh reloads them; save writes them.
 */
public class ReservationStore {

    /** 0 until the ids were loaded, 1 after. */
    public int status;

    public final Set<String> type3Ids = new HashSet<>();

    public final Set<String> otherTypeIds = new HashSet<>();

    private static SharedPreferences prefs() {
        Context context = AppContext.getAppContext();
        return context == null ? null : context.getSharedPreferences("vip_reservation_store", Context.MODE_PRIVATE);
    }

    private static String userKey() {
        String uid = LoginHelper.getUserId();
        return uid == null ? "" : uid;
    }

    /** Reloads the ids of the signed-in user; with status 0 (never loaded) or 1 alike. */
    public void refresh(int status) {
        SharedPreferences prefs = prefs();
        type3Ids.clear();
        otherTypeIds.clear();
        if (prefs != null) {
            type3Ids.addAll(prefs.getStringSet("type3_" + userKey(), new HashSet<String>()));
            otherTypeIds.addAll(prefs.getStringSet("other_" + userKey(), new HashSet<String>()));
        }
        this.status = 1;
    }

    public void save() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit()
                    .putStringSet("type3_" + userKey(), new HashSet<>(type3Ids))
                    .putStringSet("other_" + userKey(), new HashSet<>(otherTypeIds))
                    .apply();
        }
    }

    public boolean isReserved(String contentType, String contentId) {
        if (contentId == null) {
            return false;
        }
        if (status == 0) {
            refresh(status);
        }
        return "3".equals(contentType) ? type3Ids.contains(contentId) : otherTypeIds.contains(contentId);
    }
}
