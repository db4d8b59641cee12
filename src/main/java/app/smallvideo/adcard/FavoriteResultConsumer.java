/*
 * RxJava consumer given to the follow widget. It casts each result to a FollowEvent and clears the
 * presenter's in-flight flag. Only when the event reports a completed follow does it ask the
 * presenter to add the favorite.
 */
package app.smallvideo.adcard;

import app.follow.event.FollowEvent;
import io.reactivex.functions.Consumer;

public class FavoriteResultConsumer implements Consumer {

    public final TrackShowCardPresenter presenter;

    public FavoriteResultConsumer(TrackShowCardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(Object o) throws Exception {
        FollowEvent event = (FollowEvent) o;
        presenter.favoriteInFlight = false;
        if (event == null || event.data == null || !event.data.isFollow) {
            return;
        }
        presenter.updateFavorite(event.data.isFollow, true);
    }
}
