/*
 * Callback carrying a failure code and message; the result listeners extend it.
 */
package app.interact.engine;

public interface FailureListener {

    void onFailed(int code, String message);

}
