/*
 * Wraps a stop call on one Loading widget as a Runnable, so it can run later.
 */
package player.loading;

import com.youku.player.ui.widget.Loading;

public class LoadingStopTask implements Runnable {
    public final Loading loading;

    public LoadingStopTask(Loading loading) {
        this.loading = loading;
    }

    @Override
    public void run() {
        loading.stop();
    }
}
