/*
 * Declares start and stop callbacks plus a boolean loop-completion callback given index and total.
 */
package app.core.listener;

public interface LoopPlayerListener {

    boolean onLoopCompleted(int index, int total);

    void onStart();

    void onStop();
}
