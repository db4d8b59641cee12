/*
 * Collects analytics values in three concurrent maps and commits them as one AppMonitor stat
 * record per flush. The maps hold measures (recordValue), named timers (recordCount starts one,
 * hasCount stops it) and string dimensions (setString). A flush adds the device score and its band
 * as dimensions, declares every key with AppMonitor.register while the dirty flag is false, and
 * then commits the current values. Any change made through a mutator clears the flag, so the next
 * flush declares the keys again.
 */
package app.analytics;

import android.os.SystemClock;
import android.text.TextUtils;

import app.framework.activity.ActivityProvider;
import app.context.AppContext;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

import game.adapter.GameLog;
import game.adapter.StatisticApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Every public method is synchronized on the instance, so a flush sees the three maps and the flag
 * in one consistent state even while other threads record.
 */
public class AppMonitorStatistic implements StatisticApi {

    public final String module;
    public final String monitor;

    // true once the measures and dimensions are registered with AppMonitor
    public boolean dirty;

    /**
     * Maps each measure name to its last recorded value, which recordValue has already rounded up.
     */
    public final ConcurrentHashMap<String, Double> measures = new ConcurrentHashMap<>();
    /**
     * Maps each timer name to its start and end stamps. A timer is committed only after hasCount
     * has set an end later than its start.
     */
    public final ConcurrentHashMap<String, TimeRecord> timers = new ConcurrentHashMap<>();
    /**
     * Maps each dimension name to its value. Flush itself writes device_score and device_tier
     * here.
     */
    public final ConcurrentHashMap<String, String> dimensions = new ConcurrentHashMap<>();

    public AppMonitorStatistic(String module, String monitor) {
        this.module = module;
        this.monitor = monitor;
    }

    @Override
    public synchronized void recordValue(String key, double value) {
        // The value is rounded up before it is stored, so 2.1 is kept as 3.0 and -2.7 as -2.0.
        this.measures.put(key, Math.ceil(value));
        // Clearing the flag makes the next flush register the measure and dimension sets again, so
        // a new key gets declared.
        this.dirty = false;
    }

    @Override
    public synchronized void flush() {
        // Measures alone do not lead to a commit. With values recorded but no timers or
        // dimensions, the method logs an error and sends nothing.
        if (this.timers.isEmpty() && this.dimensions.isEmpty()) {
            GameLog.error("GA>>>Statistic", "submit() - no time and dimension");
            return;
        }
        // The score comes from the oldDeviceScore preference. If that is absent, it falls back to
        // device_score in the device_score preferences file, and then to -1.
        int score = ActivityProvider.getPreferences().getInt("oldDeviceScore",
                AppContext.getAppContext().getSharedPreferences("device_score", 0)
                        .getInt("device_score", -1));
        setString("device_score", Integer.toString(score));
        // The bands are checked from high to low, so a score of 87 lands in 90-85 and the -1
        // default lands in 0-.
        String tier;
        if (score >= 90) {
            tier = "100-90";
        } else if (score >= 85) {
            tier = "90-85";
        } else if (score >= 75) {
            tier = "85-75";
        } else if (score >= 60) {
            tier = "75-60";
        } else if (score >= 0) {
            tier = "60-0";
        } else {
            tier = "0-";
        }
        setString("device_tier", tier);
        // The setString calls above always clear the flag, so this registration block runs on
        // every flush that reaches this point.
        if (!this.dirty) {
            MeasureSet measureSet = MeasureSet.create();
            // Timer names are declared as measures as well, because each timer's duration is
            // committed below as a measure value.
            for (String t : this.timers.keySet()) {
                measureSet.addMeasure(t);
                if (GameLog.enabled) {
                    GameLog.trace("GA>>>Statistic", "submit() - add measure:" + t);
                }
            }
            for (String m : this.measures.keySet()) {
                measureSet.addMeasure(m);
                if (GameLog.enabled) {
                    GameLog.trace("GA>>>Statistic", "submit() - add measure:" + m);
                }
            }
            if (!this.dimensions.isEmpty()) {
                DimensionSet dimenSet = DimensionSet.create();
                for (String d : this.dimensions.keySet()) {
                    dimenSet.addDimension(d);
                    if (GameLog.enabled) {
                        GameLog.trace("GA>>>Statistic", "submit() - add dimension:" + d);
                    }
                }
                AppMonitor.register(this.module, this.monitor, measureSet, dimenSet);
            } else {
                AppMonitor.register(this.module, this.monitor, measureSet);
            }
            this.dirty = true;
        }
        MeasureValueSet measureValueSet = MeasureValueSet.create();
        TimeRecord timeRecord;
        long cost;
        for (Map.Entry<String, TimeRecord> entry : this.timers.entrySet()) {
            timeRecord = entry.getValue();
            // A timer counts only when both stamps are set and the end is after the start. A start
            // of 1000 and an end of 1500 commit 500, while a timer still running (end 0) is left
            // out.
            if (timeRecord != null && timeRecord.startTime != 0L && timeRecord.endTime != 0 && timeRecord.endTime > timeRecord.startTime) {
                cost = timeRecord.endTime - timeRecord.startTime;
                measureValueSet.setValue(entry.getKey(), cost);
                if (GameLog.enabled) {
                    GameLog.trace("GA>>>Statistic", "submit() - measure:" + entry.getKey()
                            + " cost value:" + cost);
                }
            }
        }
        Double value;
        for (Map.Entry<String, Double> entry : this.measures.entrySet()) {
            value = entry.getValue();
            if (value == null) {
                continue;
            }
            measureValueSet.setValue(entry.getKey(), value.doubleValue());
            if (GameLog.enabled) {
                GameLog.trace("GA>>>Statistic", "submit() - measure:" + entry.getKey() + " value:"
                        + value);
            }
        }
        DimensionValueSet dimenValueSet = DimensionValueSet.create();
        String key;
        String val;
        for (Map.Entry<String, String> entry : this.dimensions.entrySet()) {
            key = entry.getKey();
            val = entry.getValue();
            // Entries with an empty key or an empty value are skipped rather than committed.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(val)) {
                continue;
            }
            dimenValueSet.setValue(key, val);
            if (GameLog.enabled) {
                GameLog.trace("GA>>>Statistic", "submit() - dimen:" + entry.getKey() + " value:"
                        + val);
            }
        }
        if (GameLog.enabled) {
            GameLog.trace("GA>>>Statistic", "submit() - module:" + this.module + " monitor:"
                    + this.monitor);
        }
        // The maps are not cleared after the commit, so the next flush sends the same values again
        // unless they have been overwritten.
        AppMonitor.Stat.commit(this.module, this.monitor, dimenValueSet, measureValueSet);
    }

    @Override
    public synchronized void recordCount(String key, long time) {
        // Starts or restarts the timer for this key. An existing record is reused with its end
        // reset to 0, so hasCount can stop it again.
        TimeRecord record = this.timers.get(key);
        if (record == null) {
            record = new TimeRecord();
        } else {
            record.endTime = 0;
        }
        // A time of 0 means now, read from elapsedRealtime. Stamps passed explicitly are later
        // subtracted from or compared with stamps taken the same way, so they need to come from
        // the same clock.
        if (time == 0L) {
            record.startTime = SystemClock.elapsedRealtime();
        } else {
            record.startTime = time;
        }
        this.timers.put(key, record);
        this.dirty = false;
    }

    @Override
    public synchronized String getString(String key) {
        return this.dimensions.get(key);
    }

    @Override
    public synchronized boolean hasCount(String key, long time) {
        TimeRecord record = this.timers.get(key);
        // An unknown key, or a timer that has already stopped, returns false and leaves the record
        // as it was. Only a running timer gets its end stamp.
        if (record == null || record.endTime != 0L) {
            return false;
        }
        if (time == 0L) {
            record.endTime = SystemClock.elapsedRealtime();
        } else {
            record.endTime = time;
        }
        this.dirty = false;
        return true;
    }

    @Override
    public synchronized double getDouble(String key) {
        Double v = this.measures.get(key);
        // A measure that was never recorded reads as 0 rather than null.
        if (v == null) {
            return 0;
        }
        return v;
    }

    @Override
    public synchronized void setString(String key, String value) {
        this.dimensions.put(key, value);
        this.dirty = false;
    }

    /**
     * Holds two mutable timestamps. A value of 0 in either field means it has not been set.
     */
    public static class TimeRecord {
        public long startTime;
        public long endTime;

    }

}
