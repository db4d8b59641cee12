/*
 * Progress callbacks: position updates, plus end and error signals with no arguments.
 */
package app.player.proxy;

public interface ProgressListener {
    void onError();
    void onEnd();
    void onProgress(int position);
}
