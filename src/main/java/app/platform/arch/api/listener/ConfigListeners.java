package app.platform.arch.api.listener;

import android.os.IInterface;

/**
 * Listener types of the remote config service.
 */
public class ConfigListeners {

    /** Told when a config group changes: its name, then the changed key and value if known. */
    public interface ConfigListener extends IInterface {
        void onConfigUpdate(String group, String key, String value);
    }
}
