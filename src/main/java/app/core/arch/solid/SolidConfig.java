package app.core.arch.solid;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

import app.core.arch.solid.download.Downloader;
import app.core.arch.solid.monitor.SolidMonitorListener;
import app.core.arch.solid.processor.SoProcessor;

/**
 * Settings of the on-demand native library loader: where libraries are installed (path, one
 * folder per app version), the app version, the start time, the executor, monitor, downloader and
 * file processors, and the compression and auto-load switches.
 */
public class SolidConfig {

    public Application application;
    public boolean debug;
    /** Install folder; the builder's base folder until the build step appends "solid-" + version. */
    public String path;
    /** Start of the loader (elapsed realtime ms); negative until set. */
    public long startTime = -1L;
    public String version;
    public Executor executor;
    public SolidMonitorListener monitor;
    public Downloader downloader;
    /** Processors of downloaded files by file kind (e.g. "zip"). */
    public final Map<String, SoProcessor> processors = new HashMap<>();
    /** Libraries are downloaded compressed. */
    public boolean useCompress;
    /** Per-group compression switches as configured remotely; null turns compression off for every group. */
    public String groupSwitches;
    /** Libraries are loaded as soon as they are ready. */
    public boolean autoLoad;

    /** Collects the settings; the caller fills in the defaults and takes the config. */
    public static class Builder {
        public static final String TAG = "SolidConfig";

        /** The config being built; the caller clears it once it took the built config. */
        public SolidConfig config;

        public Builder(Application application) {
            config = new SolidConfig();
            config.application = application;
        }

        public Builder setGroupSwitches(String groupSwitches) {
            if (config != null) {
                config.groupSwitches = groupSwitches;
            }
            return this;
        }
    }
}
