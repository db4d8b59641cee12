package core.modules.configkit.remote.prefetch;

/**
 * Limits of content prefetching.
 */
public class PrefetchConfig {

    /** Most items prefetched at once. */
    public long prefetchLimit = 20L;
}
