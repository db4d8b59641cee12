/*
 * Callback interface with a single no-argument method, onComplete.
 */
package app.scroll.card;

public interface OnCompleteCallback {
    void onComplete();
}
