/*
 * Receives the result of a favorite add or remove request and, on success only, tells the
 * presenter to flip the item's favorite state.
 */
package vase.tailtheater.favorite;

import com.alibaba.vase.v2.petals.tailalltheater.presenter.TailAllTheaterPresenter;
import com.youku.phone.favorite.manager.FavoriteProxy;

public class TailTheaterFavoriteListener implements FavoriteProxy.IOnInsertOrRemoveFavoriteListener {

    public final TailAllTheaterPresenter presenter;
    public final boolean favorite;
    public final String itemId;

    public TailTheaterFavoriteListener(TailAllTheaterPresenter presenter, boolean favorite, String itemId) {
        this.presenter = presenter;
        this.favorite = favorite;
        this.itemId = itemId;
    }

    @Override
    public void onInsertOrRemoveFavoriteSuccess(String id, String instanceId, String action) {
        // Uses the item id captured at construction, not the callback's id; the new state is the
        // inverse of the flag given to the constructor.
        presenter.updateFavor(!favorite, itemId);

    }

    @Override
    public void onInsertOrRemoveFavoriteFail(String id, String instanceId, String action, String errorCode, FavoriteProxy.RequestError requestError) {

    }
}
