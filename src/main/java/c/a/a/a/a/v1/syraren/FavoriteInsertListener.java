/*
 * Handles FavoriteProxy's insert-or-remove callback the same way FavoriteAddListener handles its
 * result, but posts through the presenter's render view instead of the page context. Success sets
 * isFavor to the inverse of the construction flag and failure sets it to the flag itself. Either
 * outcome then refreshes the action views.
 */
package c.a.a.a.a.v1.syraren;

import com.alibaba.vase.v2.petals.smart.presenter.SyraRenPresenter;
import com.alibaba.vase.v2.petals.smart.view.SyraRenView;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.phone.favorite.manager.FavoriteProxy;

public class FavoriteInsertListener implements FavoriteProxy.IOnInsertOrRemoveFavoriteListener {
    public final boolean adding;
    public final FavorDTO favor;
    public final SyraRenPresenter presenter;

    public FavoriteInsertListener(SyraRenPresenter syraRenPresenter, FavorDTO favorDTO, boolean isAdding) {
        this.presenter = syraRenPresenter;
        this.favor = favorDTO;
        this.adding = isAdding;
    }

    @Override // com.youku.phone.favorite.manager.FavoriteProxy.IOnInsertOrRemoveFavoriteListener
    public void onInsertOrRemoveFavoriteSuccess(String targetId, String targetType, String bizInfo) {
        SyraRenPresenter syraRenPresenter = this.presenter;
        // With no view or no render view there is nothing to post to, so the result is dropped and
        // isFavor keeps its old value.
        if (syraRenPresenter.mView != null && syraRenPresenter.mView.getRenderView() != null) {
            this.presenter.mView.getRenderView().post(new Runnable() {
                public void run() {
                    FavoriteInsertListener favoriteInsertListener = FavoriteInsertListener.this;
                    // For example, with the flag false, success sets isFavor true, while failure
                    // below sets it false.
                    favoriteInsertListener.favor.isFavor = true ^ favoriteInsertListener.adding;
                    favoriteInsertListener.presenter.refreshActionViews();
                }
            });
        }
    }

    @Override // com.youku.phone.favorite.manager.FavoriteProxy.IOnInsertOrRemoveFavoriteListener
    public void onInsertOrRemoveFavoriteFail(String targetId, String targetType, String bizInfo, String errorCode, FavoriteProxy.RequestError requestError) {
        SyraRenPresenter syraRenPresenter = this.presenter;
        // Same guard as the success path: a detached presenter leaves the DTO untouched on failure
        // too.
        if (syraRenPresenter.mView != null && syraRenPresenter.mView.getRenderView() != null) {
            this.presenter.mView.getRenderView().post(new Runnable() {
                public void run() {
                    FavoriteInsertListener favoriteInsertListener = FavoriteInsertListener.this;
                    favoriteInsertListener.favor.isFavor = favoriteInsertListener.adding;
                    favoriteInsertListener.presenter.refreshActionViews();
                }
            });
        }
    }
}
