package app.dolby;

/**
 * Runs on the main thread after the loading animation ends. It posts state 6 and sets
 * animationPending on the presenter. When a qualityManager exists, it also records tipStartTime
 * and requests quality 99.
 */
public class LoadCompleteTask implements Runnable {
    public final LoadEndListener listener;

    public LoadCompleteTask(LoadEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.stateTask.view.postState(6);
        DolbyPlugin plugin = listener.stateTask.view.presenter;
        plugin.animationPending = true;
        if (plugin.qualityManager != null) {
            plugin.tipStartTime = System.currentTimeMillis();
            plugin.qualityManager.setQuality(99);
        }
    }
}
