/*
 * Runs on the main handler and passes the dispatcher's LoadResult to its callback, cast to the
 * fragment's LoadCallback. The result field is read when the task runs, not when it is created.
 */
package app.teldavan.loader;

import com.youku.newdetail.ui.scenes.halfscreen.halfcard.common.container.CommonHalfScreenFragment;

public class DeliverResultTask implements Runnable {
    public final ResultDispatcher dispatcher;

    public DeliverResultTask(ResultDispatcher resultDispatcher) {
        this.dispatcher = resultDispatcher;
    }

    @Override
    public void run() {
        ((CommonHalfScreenFragment.LoadCallback) this.dispatcher.callback).onResult(this.dispatcher.result);
    }
}
