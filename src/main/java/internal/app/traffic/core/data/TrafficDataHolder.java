package internal.app.traffic.core.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.youku.data.traffic.model.MonthTrafficData;
import com.youku.data.traffic.model.OneDayTrafficData;

import java.util.Map;

/**
 * The traffic service's counts for the current month, kept in SharedPreferences as
 * "<date>_normal" / "<date>_free". instance is null until init has run.
 */
public class TrafficDataHolder {
    private static final String PREFS = "data_traffic";

    public static TrafficDataHolder instance;
    public static MonthTrafficData monthData;

    private final SharedPreferences prefs;

    private TrafficDataHolder(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Loads this month's saved days; later calls keep the loaded data. */
    public static synchronized void init(Context context) {
        if (instance != null || context == null) {
            return;
        }
        instance = new TrafficDataHolder(context);
        instance.load();
    }

    private void load() {
        String month = MonthTrafficData.today().substring(0, 7);
        MonthTrafficData data = new MonthTrafficData(month);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String key = entry.getKey();
            if (!key.startsWith(month) || !(entry.getValue() instanceof Long)) {
                continue;
            }
            String date = key.substring(0, key.indexOf('_'));
            OneDayTrafficData day = data.days.get(date);
            if (day == null) {
                day = new OneDayTrafficData(date);
                data.days.put(date, day);
            }
            if (key.endsWith("_free")) {
                day.dayFreeFlowBytes = (Long) entry.getValue();
            } else {
                day.dayNormalBytes = (Long) entry.getValue();
            }
        }
        monthData = data;
    }

    /** Adds bytes to today's count; a new month starts from empty. */
    public void add(long bytes, boolean freeFlow) {
        String month = MonthTrafficData.today().substring(0, 7);
        if (monthData == null || !month.equals(monthData.month)) {
            monthData = new MonthTrafficData(month);
        }
        OneDayTrafficData today = monthData.findTodayTrafficData();
        if (freeFlow) {
            today.dayFreeFlowBytes += bytes;
        } else {
            today.dayNormalBytes += bytes;
        }
    }

    /** Writes this month's days to the preferences. */
    public void save() {
        MonthTrafficData data = monthData;
        if (data == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (OneDayTrafficData day : data.days.values()) {
            editor.putLong(day.date + "_normal", day.dayNormalBytes);
            editor.putLong(day.date + "_free", day.dayFreeFlowBytes);
        }
        editor.apply();
    }
}
