package app.modules.prefetch.material;

/**
 * Supplies the prefetch job for one registration; called each time the job (re)starts.
 */
public interface ResourceFetcher {

    FetchTask onFetchingStart();
}
