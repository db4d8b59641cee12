/*
 * Receives the outcome of a favorite add or remove request for one track-rank item and updates the
 * item's favor flag to match. On success the flag becomes the opposite of targetFavor, and on
 * failure it becomes targetFavor itself. In both cases the view is then rebuilt from the model's
 * track.
 */
package app.favor.trackrank;

import com.alibaba.vase.v2.petals.trackrank.TrackRankItemPresenter;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.phone.favorite.manager.FavoriteProxy;

public class FavorToggleListener implements FavoriteProxy.IOnInsertOrRemoveFavoriteListener {

    public final TrackRankItemPresenter presenter;
    public final FavorDTO favorDto;
    public final boolean targetFavor;

    public FavorToggleListener(TrackRankItemPresenter presenter, FavorDTO favorDto,
                               boolean targetFavor) {
        this.presenter = presenter;
        this.favorDto = favorDto;
        this.targetFavor = targetFavor;
    }

    @Override
    public void onInsertOrRemoveFavoriteSuccess(String favoriteId, String tipText, String personEventId) {
        // When the view or its render view is null, the result is dropped and favorDto is not
        // updated.
        if (presenter.mView != null && presenter.mView.getRenderView() != null) {
            // Posting to the render view runs the flag change and redraw on that view's message
            // queue, which is the UI thread, instead of on the callback's thread.
            presenter.mView.getRenderView().post(new Runnable() {
                @Override
                public void run() {
                    favorDto.isFavor = !targetFavor;
                    presenter.mView.setTrackInfo(presenter.mModel.getTrack());
                }
            });
        }
    }

    @Override
    public void onInsertOrRemoveFavoriteFail(String error, String message, String response, String favoriteId, FavoriteProxy.RequestError requestError) {
        if (presenter.mView != null && presenter.mView.getRenderView() != null) {
            presenter.mView.getRenderView().post(new Runnable() {
                @Override
                public void run() {
                    // Assigns targetFavor directly. The success path assigns its negation, so the
                    // two outcomes always leave opposite values.
                    favorDto.isFavor = targetFavor;
                    presenter.mView.setTrackInfo(presenter.mModel.getTrack());
                }
            });
        }
    }
}
