/*
 * Success listener that ignores its PreLoadManager argument and does nothing on success or on
 * failure.
 */
package app.interact.engine;

public class EmptyPreLoadCallback implements SuccessListener {
    public EmptyPreLoadCallback(PreLoadManager preLoadManager) {
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
    }
}
