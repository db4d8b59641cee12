package app.update.callback;

/**
 * Hears the answer of an update query (see ResponseInfo for its codes).
 */
public interface ResultCallback {

    void onResult(ResponseInfo response);
}
