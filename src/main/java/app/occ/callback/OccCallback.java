package app.occ.callback;

/**
 * Gets the answer of an app config request: the response JSON, or why it failed.
 */
public interface OccCallback {
    void onConfigSuccess(String value);

    void onConfigFailure(String errMsg);
}
