package app.evnelor.util2;

/**
 * Cache settings of the pop layer, overridable from the "PopLayer" key-value config.
 */
public class EvneLorCacheConfig {
    /** Whether pop frequencies come from the server's data rather than the local count. */
    public static Boolean useServerFrequencyData = Boolean.FALSE;
    /** Key under which the pop layer's root path is cached. */
    public static String rootPathCacheKey = "evnelor_root_path";
}
