/*
 * Runs after the delay set in state 5 and hands FadeInRunnable to the view's main-thread handler.
 */
package app.dolby;

public class DelayedFadeStarter implements Runnable {
    public final StateTask stateTask;

    public DelayedFadeStarter(StateTask stateTask) {
        this.stateTask = stateTask;
    }

    @Override
    public void run() {
        stateTask.view.handler.post(new FadeInRunnable(this));
    }
}
