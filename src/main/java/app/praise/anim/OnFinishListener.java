/*
 * Callback run once a praise item is done, as FinishNotifier does.
 */
package app.praise.anim;

public interface OnFinishListener {
    void onFinish();
}
