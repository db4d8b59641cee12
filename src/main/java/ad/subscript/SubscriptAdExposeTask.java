/*
 * Delayed exposure step posted on the presenter's main-looper handler. It reads the ad item from
 * the presenter's dao when it runs, not when it is built, and passes it with the delay in seconds
 * to the expose wrapper.
 */
package ad.subscript;

import app.ad.util3.OneAdLog;
import com.youku.noveladsdk.base.expose.ExposeWrapper;

public class SubscriptAdExposeTask implements Runnable {
    public final SubscriptAdPresenter presenter;
    public final int sendTime;

    public SubscriptAdExposeTask(SubscriptAdPresenter presenter, int sendTime) {
        this.presenter = presenter;
        this.sendTime = sendTime;
    }

    @Override
    public void run() {
        OneAdLog.logLong("SubscriptAdPresenter", "run: postDelayed exposeSu");
        ExposeWrapper.h().g(presenter.dao.advItem, sendTime, presenter.adContext.pageListener, true);
    }
}
