package ad.request;

/**
 * Receives the response of a request, or a failure code and message.
 */
public interface ResponseListener {
    void onSuccess(NetResponse response);
    void onFailed(int code, String msg);
}
