package app.tracker.store;

import com.youku.android.ykgodviewtracker.constants.ModuleConfig;

import java.util.Map;

/**
 * Where the exposure tracker keeps its module configs, by module name.
 */
public class TrackerStorage {
    public final Map<String, ModuleConfig> modules;

    public TrackerStorage(Map<String, ModuleConfig> modules) {
        this.modules = modules;
    }
}
