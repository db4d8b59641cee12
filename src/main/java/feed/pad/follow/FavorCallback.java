/*
 * Receives the favourite request's result for one FavorButton and one FavorDTO. It queues the
 * state change onto the button's root view, so the DTO write and the redraw run together on the
 * view's thread. Success sets isFavor to the opposite of the pre-click value, and failure restores
 * that value.
 */
package feed.pad.follow;

import android.view.View;

import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.phone.favorite.manager.FavoriteProxy;

public class FavorCallback implements FavoriteProxy.IOnInsertOrRemoveFavoriteListener {
    public final FavorButton presenter;
    public final FavorDTO favor;
    public final boolean originalFavor;

    public FavorCallback(FavorButton presenter, FavorDTO favor, boolean originalFavor) {
        this.presenter = presenter;
        this.favor = favor;
        this.originalFavor = originalFavor;
    }

    @Override
    public void onInsertOrRemoveFavoriteSuccess(String s, String s1, String s2) {
        // With no root view the result is dropped, and the DTO keeps its value.
        if (presenter.rootView != null) {
            presenter.rootView.post(new Runnable() {
                @Override
                public void run() {
                    favor.isFavor = !originalFavor;
                    presenter.updateTrackButton();
                }
            });
        }
    }

    @Override
    public void onInsertOrRemoveFavoriteFail(String s, String s1, String s2, String s3, FavoriteProxy.RequestError requestError) {
        if (presenter.rootView != null) {
            presenter.rootView.post(new Runnable() {
                @Override
                public void run() {
                    // Writing the original value back undoes any change made to the DTO while the
                    // request was in flight.
                    favor.isFavor = originalFavor;
                    presenter.updateTrackButton();
                }
            });
        }
    }
}
