/*
 * Runnable that calls the presenter's static requestData; any Throwable is swallowed and printed
 * only in debug builds, so a failed request never escapes to the running thread.
 */
package guesslike.tasks;

import com.alibaba.vase.v2.petals.guesslike.presenter.GuessLikePresenter;
import app.core.debug.api.config.DebugConfig;

public class GuessLikeTask implements Runnable {

    public final GuessLikePresenter presenter;

    public GuessLikeTask(GuessLikePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        try {
            GuessLikePresenter.requestData(presenter);
        } catch (Throwable e) {
            if (DebugConfig.isDebug()) {
                e.printStackTrace();
            }
        }
    }
}
