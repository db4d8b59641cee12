package app.core.popsdk.material;

/**
 * Receives pop material prefetch outcomes.
 */
public interface MaterialListener {

    void onPrefetchResult(MaterialResult materialResult);

    void onPrefetchError(MaterialResult materialResult);
}
