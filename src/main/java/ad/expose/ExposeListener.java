/*
 * Callback for the outcome of one exposure request.
 */
package ad.expose;

public interface ExposeListener {
    void onSucceed(int code);

    void onFail(int code, String reason);
}
