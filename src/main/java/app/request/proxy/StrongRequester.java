/*
 * Sends a request with the given params and reports back through the supplied ResponseListener.
 */
package app.request.proxy;

import java.util.Map;

public interface StrongRequester {
    void strongRequest(Map<String, Object> params, ResponseListener callback);
}
