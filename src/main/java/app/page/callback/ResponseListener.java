package app.page.callback;

/**
 * Page loading events, from the first load to the last page.
 */
public interface ResponseListener {
    void onAllPageLoaded();

    void onFailure(String message);

    void onFailureWithData(String message);

    void onLoadNextFailure(String message);

    default void onLoadNextSuccess() {
    }

    void onLoading();

    void onNextPageLoading();

    void onNoData();

    void onNoNetwork();

    void onSuccess();
}
