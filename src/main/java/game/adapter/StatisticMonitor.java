/*
 * Wraps a StatisticApi chosen in the constructor from whether the static factory is set. When the
 * factory is set, it must be a YKGameAdapter.MonitorFactory, but it is only cast and never called,
 * and an AppMonitorStatistic is built from the module and monitor names. When the factory is null,
 * a stub that logs an error on every call is used instead. Every public method forwards to that
 * delegate.
 */
package game.adapter;

import app.analytics.AppMonitorStatistic;

import com.youku.gameadapter.YKGameAdapter;

public class StatisticMonitor implements StatisticApi {
    /**
     * Null until assigned; monitors built while null keep the stub delegate.
     */
    public static StatisticMonitorFactory factory;

    public final StatisticApi delegate;

    public StatisticMonitor(String moduleName, String monitorName) {
        if (factory != null) {
            // The cast throws ClassCastException for any other factory type.
            YKGameAdapter.MonitorFactory localFactory = (YKGameAdapter.MonitorFactory) factory;
            this.delegate = new AppMonitorStatistic(moduleName, monitorName);
        } else {
            GameLog.error("GE>>>StatisticMonitor", "StatisticMonitor() - NO implementation factory");
            this.delegate = new StatisticApi() {
                public void setString(String key, String val) {
                    GameLog.error("GE>>>StatisticMonitor", "NO implementation");
                }

                public void recordCount(String key, long count) {
                    GameLog.error("GE>>>StatisticMonitor", "NO implementation");
                }

                public void recordValue(String key, double val) {
                    GameLog.error("GE>>>StatisticMonitor", "NO implementation");
                }

                // Stub answers false, null and 0.0 for lookups, so reads on an unconfigured
                // monitor look like missing data.
                public boolean hasCount(String key, long count) {
                    GameLog.error("GE>>>StatisticMonitor", "NO implementation");
                    return false;
                }

                public String getString(String key) {
                    GameLog.error("GE>>>StatisticMonitor", "NO implementation");
                    return null;
                }

                public double getDouble(String key) {
                    GameLog.error("GE>>>StatisticMonitor", "NO implementation");
                    return 0.0D;
                }

                public void flush() {
                    GameLog.error("GE>>>StatisticMonitor", "NO implementation");
                }

            };
        }
    }

    public void setString(String key, String val) {
        delegate.setString(key, val);
    }

    public void recordCount(String key, long count) {
        delegate.recordCount(key, count);
    }

    public void recordValue(String key, double val) {
        delegate.recordValue(key, val);
    }

    /**
     * Forwards the argument unchanged; the interface names it max.
     */
    public boolean hasCount(String key, long count) {
        return delegate.hasCount(key, count);
    }

    public String getString(String key) {
        return delegate.getString(key);
    }

    public double getDouble(String key) {
        return delegate.getDouble(key);
    }

    public void flush() {
        delegate.flush();
    }

    /**
     * Empty marker type, so any implementation can be assigned, subject to the cast in the
     * constructor.
     */
    public interface StatisticMonitorFactory {
    }
}
