package apm.net.fetch;

/**
 * The callback of FetchRequester.request: handed the fetched response.
 */
public interface FetchCallback {
    void handleResponse(com.youku.arch.apm.core.net.NetFetchDataResponseBean response);
}
