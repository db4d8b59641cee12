package apm.net.fetch;

/**
 * Declares no methods; used only as the callback type of FetchRequester.request.
 */
public interface FetchCallback {
}
