package app.platform.net;

/**
 * Receives the outcome of a network request once the call chain has finished.
 */
public interface ResponseInterceptor {
    void onResponse(ApiChainContext context);
}
