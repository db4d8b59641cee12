package app.login.monitor;

import java.util.Map;

import app.monitor.MonitorEvent;

/**
 * Base of the player monitor listeners that register on the play session's tracker
 * (EventTracker2.listeners): each monitor point the tracker reports reaches onMonitorPoint and
 * onEvent with its string values (extras) and number values (metrics). The first point of a new
 * play track (a tracker other than the last one seen) is preceded by onNewTrack. Subclasses
 * override what they need.
 */
public abstract class MonitorListener implements app.monitor.MonitorListener {

    /** The values of one monitor point. */
    public static class MonitorData {
        public final Map<String, String> extras;
        public final Map<String, Double> metrics;

        public MonitorData(Map<String, String> extras, Map<String, Double> metrics) {
            this.extras = extras != null ? extras : new java.util.HashMap<String, String>();
            this.metrics = metrics != null ? metrics : new java.util.HashMap<String, Double>();
        }

        /** The string value of key, or null. */
        public String getExtra(String key) {
            return extras.get(key);
        }

        /** The number value of key, or null. */
        public Double getMetric(String key) {
            return metrics.get(key);
        }
    }

    /** The play track whose points came last. */
    public MonitorEvent lastEvent;

    @Override
    public void onMonitor(MonitorEvent event, String monitorPoint, app.monitor.MonitorListener.MonitorData data) {
        MonitorData values = data == null ? new MonitorData(null, null) : new MonitorData(data.strings, data.numbers);
        if (event != null && event != lastEvent) {
            lastEvent = event;
            onNewTrack(event);
        }
        onMonitorPoint(event, monitorPoint, values);
        onEvent(event, monitorPoint, values);
    }

    public void onMonitorPoint(MonitorEvent source, String monitorPoint, MonitorData data) {
    }

    public void onEvent(MonitorEvent event, String monitorPoint, MonitorData data) {
    }

    public void onNewTrack(MonitorEvent event) {
    }
}
