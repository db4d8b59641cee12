/*
 * Process-wide singleton that keeps recommendation records in preferences under a page key: a set
 * of "timestamp_type" strings under the TS key and a set of bare timestamps under the VV key.
 * Entries more than 86400 behind the given now are pruned when the sets are read or written. It
 * also offers substring tests for TS and VV keys and a cached switch for the new style.
 */
package detail.util;

import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.detail.switches.DetailFeatureSwitches;
import app.base.api.config.LoginHelper;
import java.util.HashSet;
import java.util.Set;

public class RecommendRecordManager {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance to other
     * threads.
     */
    public static volatile RecommendRecordManager INSTANCE;
    private static final String DETAIL_RECOMMEND_RECORD_TS_KEY = "recommend_record_ts_key";
    private static final String DETAIL_RECOMMEND_RECORD_VV_KEY = "recommend_record_vv_key";
    private static final String NEW = "NEW";
    /**
     * Reset to 0 by recordTs; getHalfCount truncates half of it, e.g. 5 gives 2.
     */
    public int mCount;

    public RecommendRecordManager() {
        this.mCount = 0;
    }

    public static RecommendRecordManager getInstance() {
        if (INSTANCE == null) {
            synchronized (RecommendRecordManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RecommendRecordManager();
                }
            }
        }
        return INSTANCE;
    }

    public final void removeExpiredTs(Set<String> set, long now) {
        // set must be non-null; an empty one returns at once.
        if (set.size() == 0) return;
        // Iterates a copy so removing from set does not break the loop with a
        // ConcurrentModificationException.
        Set<String> copy = new HashSet<>(set);
        for (String s : copy) {
            String[] arr = s.split("_");
            long ts = -1L;
            // An entry whose leading part is not a number keeps ts at -1 and is never pruned; e.g.
            // "1000_2" with now 90000 differs by 89000, over 86400, and is removed.
            try { ts = Long.parseLong(arr[0]); } catch (Exception e) {}
            if (ts >= 0 && now - ts > 86400L) set.remove(s);
        }
    }

    public final void removeExpiredVv(Set<String> set, long now) {
        if (set == null || set.size() == 0) return;
        Set<String> copy = new HashSet<>(set);
        for (String s : copy) {
            long ts = -1L;
            try { ts = Long.parseLong(s); } catch (Exception e) {}
            // Same rule as the TS set, applied to bare timestamps; a null set returns at once.
            if (ts >= 0 && now - ts > 86400L) set.remove(s);
        }
    }

    public int getHalfCount() {
        return (int)(mCount * 0.5d);
    }

    public final String pickKey(String detailShowPageKey, String detailShowPageKeyOther) {
        // The primary key wins unless it is null or empty.
        return TextUtils.isEmpty(detailShowPageKey) ? detailShowPageKeyOther : detailShowPageKey;
    }

    public int getVvCount(long now, String detailShowPageKeyOther, String detailShowPageKey) {
        String key = pickKey(detailShowPageKey, detailShowPageKeyOther);
        // Default null means a page with no record counts 0.
        Set<String> vvDates = LoginHelper.getPrefs().getStringSet(DETAIL_RECOMMEND_RECORD_VV_KEY, key, null);
        // Pruned in memory only; the stored VV set is not rewritten here.
        removeExpiredVv(vvDates, now);
        return vvDates == null ? 0 : vvDates.size();
    }

    public boolean isTsKey(String key) {
        if (TextUtils.isEmpty(key)) return false;
        // Case-sensitive substring test; e.g. "RECOMMEND_TS" matches, "ts" does not.
        return key.contains("TS");
    }

    public boolean isVvKey(String key) {
        if (TextUtils.isEmpty(key)) return false;
        return key.contains("VV");
    }

    public boolean isNewStyleEnabled(String style) {
        // Any style other than exactly "NEW" is off without reading the switch.
        if (NEW.equals(style)) {
            // The switch value is read once and cached
            Boolean enabled = DetailFeatureSwitches.showNewRecommendStyle;
            if (enabled == null) {
                enabled = MiscUtils.getConfigValue("detail_recommend_show_new_style", "is_enable", "1");
                DetailFeatureSwitches.showNewRecommendStyle = enabled;
            }
            return enabled;
        }
        return false;
    }

    public void recordTs(long ts, String detailShowPageKeyOther, String detailShowPageKey, int type) {
        String key = pickKey(detailShowPageKey, detailShowPageKeyOther);
        Set<String> tsDates = LoginHelper.getPrefs().getStringSet(DETAIL_RECOMMEND_RECORD_TS_KEY, key, null);
        if (tsDates == null) tsDates = new HashSet<>();
        // Entry is ts and type joined by an underscore, e.g. 5000 and 2 give "5000_2"; a repeat of
        // the same pair adds nothing to the set.
        tsDates.add(ts + "_" + type);
        // Pruning uses the new ts as now, so the entry just added always survives.
        removeExpiredTs(tsDates, ts);
        LoginHelper.getPrefs().putStringSet(DETAIL_RECOMMEND_RECORD_TS_KEY, key, tsDates);
        // Every record resets the count, whatever the type.
        mCount = 0;
    }
}
