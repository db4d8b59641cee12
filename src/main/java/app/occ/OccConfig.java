package app.occ;

import com.taobao.orange.OrangeConfigImpl;

/**
 * The one-config-center's configs, kept per namespace in the remote-config store.
 */
public final class OccConfig {

    /** The config center's name, used in its logs. */
    public static final String name = "OneConfigCenter";

    /** The store holding each namespace's configs; getConfigs(namespace) gives null for none. */
    public static final OrangeConfigImpl store = OrangeConfigImpl.a;

    private OccConfig() {
    }
}
