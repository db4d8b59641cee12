package app.core.arch.solid;

import android.app.Application;

import app.core.arch.solid.monitor.SolidMonitorListener;

/**
 * The process-wide state of the on-demand native library loader: its config, monitor and
 * application, set once at start, and whether it is prepared.
 */
public class SolidManager {

    /** Libraries are downloaded compressed; follows the config once prepared. */
    public static volatile boolean useCompression;

    public static class Holder {
        public static final SolidManager instance = new SolidManager();
    }

    public volatile SolidConfig config;
    public volatile SolidMonitorListener monitor;
    public volatile Application application;
    /** The install folder is ready and old versions are removed. */
    public volatile boolean prepared;

    private SolidManager() {
    }
}
