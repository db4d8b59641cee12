package app.video.child.core.guide.notice;

import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * How often the bottom horn was shown in the current period (one calendar day): the count, the
 * comma-separated ids shown and the last show time. NotiHornFlow persists it under per-page keys.
 */
public class NotiState {
    public int showTimes;
    public String shownIds;
    public long lastShowTime;

    /** True when nothing was shown yet or the last show was on an earlier day. */
    public boolean isNewPeriod() {
        if (lastShowTime <= 0) {
            return true;
        }
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(lastShowTime);
        Calendar now = Calendar.getInstance();
        return last.get(Calendar.YEAR) != now.get(Calendar.YEAR)
                || last.get(Calendar.DAY_OF_YEAR) != now.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Reads the state NotiHornFlow saved for the page: "BABY" pages use the "_baby" keys, other
     * pages the plain ones. A null preferences file gives an empty state.
     */
    public static NotiState load(SharedPreferences sp, String pageSource) {
        NotiState state = new NotiState();
        if (sp == null) {
            return state;
        }
        String suffix = "BABY".equals(pageSource) ? "_baby" : "";
        state.showTimes = sp.getInt("yk_child_share_notification_showtimes" + suffix, 0);
        state.lastShowTime = sp.getLong("yk_child_share_entrance_last_showtime" + suffix, 0L);
        state.shownIds = sp.getString("k_child_share_notification_ids" + suffix, null);
        return state;
    }
}
