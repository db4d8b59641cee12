/*
 * Applies the result of a favorite insert or remove request to a FavorDTO and rebinds it on the
 * presenter's view. isFavor holds the state captured when the listener was built: success stores
 * its opposite and failure restores it. Both updates are posted to the render view, so they run on
 * that view's thread.
 */
package app.vase.bigreserve.listener;

import com.alibaba.vase.v2.petals.bigreserve.presenter.BigReservePresenter;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.phone.favorite.manager.FavoriteProxy;

public class BigReserveFavoriteListener implements FavoriteProxy.IOnInsertOrRemoveFavoriteListener {

    public final BigReservePresenter presenter;
    public final FavorDTO favor;
    public final boolean isFavor;

    public BigReserveFavoriteListener(BigReservePresenter bigReservePresenter,
                                      FavorDTO favorDTO, boolean isFavor) {
        this.presenter = bigReservePresenter;
        this.favor = favorDTO;
        this.isFavor = isFavor;
    }

    @Override
    public void onInsertOrRemoveFavoriteFail(String key, String type, String source, String message, FavoriteProxy.RequestError error) {
        // If the view or its render view is gone, there is nothing to post to, so the result is
        // dropped.
        if (presenter.mView == null || presenter.mView.getRenderView() == null)
            return;
        presenter.mView.getRenderView().post(new Runnable() {
            @Override
            public void run() {
                // Example: with isFavor true, failure writes true back and the view is rebound
                // unchanged.
                favor.isFavor = isFavor;
                //恢复状态
                presenter.mView.bindFavor(favor);
            }
        });
    }

    @Override
    public void onInsertOrRemoveFavoriteSuccess(String key, String type, String source) {
        if (presenter.mView == null || presenter.mView.getRenderView() == null)
            return;
        presenter.mView.getRenderView().post(new Runnable() {
            @Override
            public void run() {
                // Example: with isFavor true, success stores false before the view is rebound.
                favor.isFavor = !isFavor;
                presenter.mView.bindFavor(favor);
            }
        });
    }
}
