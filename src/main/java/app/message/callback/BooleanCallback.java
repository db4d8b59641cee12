/*
 * Receives the outcome of a request whose data is a true/false flag.
 */
package app.message.callback;

public interface BooleanCallback {
    void onSuccess(String data, String ret);

    void onFail();
}
