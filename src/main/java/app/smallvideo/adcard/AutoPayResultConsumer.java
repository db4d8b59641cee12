/*
 * Handles follow results for a FollowPresenter: every result clears its loading flag, and a
 * successful one refreshes it, passing true as the second argument only when the event data and
 * its result are both present.
 */
package app.smallvideo.adcard;

import app.core.social.follow.event.model.FollowEvent;
import io.reactivex.functions.Consumer;

public class AutoPayResultConsumer implements Consumer {
    public final FollowPresenter presenter;

    public AutoPayResultConsumer(FollowPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        FollowEvent event = (FollowEvent) o;
        presenter.loading = false;
        if (event.success) {
            Object data = event.data;
            presenter.refresh(true, null != data && null != ((FollowEvent.Data) data).result);
        }
    }
}
