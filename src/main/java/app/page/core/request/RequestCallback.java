package app.page.core.request;

/**
 * Callback a PageLoader hands its page requests to. Loaders define the response methods they
 * deliver in their own subtypes.
 */
public interface RequestCallback {
}
