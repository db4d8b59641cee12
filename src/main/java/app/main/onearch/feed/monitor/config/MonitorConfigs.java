package app.main.onearch.feed.monitor.config;

/** The process-wide feed monitor settings. */
public class MonitorConfigs {
    public static class Holder {
        public static final MonitorConfig INSTANCE = new MonitorConfig();
    }
}
