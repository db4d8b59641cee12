/*
 * Lets a progress producer accept a callback that receives percentage updates, failure text and
 * completion.
 */
package app.ui.effects.progress;

public interface ProgressSource {
    void setProgressCallback(ProgressCallback callback);

    public interface ProgressCallback {
        void onFailed(String errorInfo);

        void updateProgress(int progress);

        void onComplete();
    }
}
