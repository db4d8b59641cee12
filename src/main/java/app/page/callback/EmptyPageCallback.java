/*
 * Gives each overridden ResponseListener callback an empty body, so an instance can be registered
 * wherever a listener is required and every listed event is ignored.
 */
package app.page.callback;

public class EmptyPageCallback implements ResponseListener {
    @Override
    public void onAllPageLoaded() {
    }

    @Override
    public void onFailure(String str) {
    }

    @Override
    public void onFailureWithData(String str) {
    }

    @Override
    public void onLoadNextFailure(String str) {
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onNextPageLoading() {
    }

    @Override
    public void onNoData() {
    }

    @Override
    public void onNoNetwork() {
    }

    @Override
    public void onSuccess() {
    }
}
