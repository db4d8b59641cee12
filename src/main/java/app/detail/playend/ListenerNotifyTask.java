/*
 * Runnable that hands a stored response to a listener, which must be a
 * DetailPageDataLoader.PreLoadCallback, or the cast fails. The preloader argument is not kept.
 */
package app.detail.playend;

import com.youku.arch.io.IResponse;
import com.youku.newdetail.data.DetailPageDataLoader;

public class ListenerNotifyTask implements Runnable {
    public final DetailPageDataPreLoader.ResponseListener listener;
    public final IResponse response;

    public ListenerNotifyTask(DetailPageDataPreLoader dataPreLoader, DetailPageDataPreLoader.ResponseListener answerListener, IResponse response) {
        this.listener = answerListener;
        this.response = response;
    }

    @Override
    public void run() {
        ((DetailPageDataLoader.PreLoadCallback) this.listener).onResponse(this.response);
    }
}
