/*
 * Receives the result of a FavoriteManager add-or-remove request and settles the item's FavorDTO
 * on the page's UI thread, then redraws the presenter's action views. The flag given at
 * construction decides both outcomes. Success stores its inverse in isFavor, and failure stores it
 * unchanged.
 */
package c.a.a.a.a.v1.syraren;

import com.alibaba.vase.v2.petals.smart.presenter.SyraRenPresenter;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.phone.favorite.manager.FavoriteManager;

public class FavoriteAddListener implements FavoriteManager.IOnAddOrRemoveFavoriteNewListener {
    public final boolean adding;
    public final FavorDTO favor;
    public final SyraRenPresenter presenter;

    public FavoriteAddListener(SyraRenPresenter syraRenPresenter, FavorDTO favorDTO, boolean adding) {
        this.presenter = syraRenPresenter;
        this.favor = favorDTO;
        this.adding = adding;
    }

    @Override // com.youku.phone.favorite.manager.FavoriteManager.IOnAddOrRemoveFavoriteNewListener
    public void onAddOrRemoveFavoriteSuccess(String showId, String videoId, String playlistId, String operateType, String source) {
        // The DTO write and the refresh both run inside the posted runnable, so they happen
        // together on the page's UI thread.
        this.presenter.mData.getPageContext().runOnUIThread(new Runnable() {
            public void run() {
                FavoriteAddListener favoriteAddListener = FavoriteAddListener.this;
                // true ^ adding is !adding: with adding true, success leaves isFavor false and the
                // failure path below leaves it true.
                favoriteAddListener.favor.isFavor = true ^ favoriteAddListener.adding;
                favoriteAddListener.presenter.refreshActionViews();
            }
        });
    }

    @Override // com.youku.phone.favorite.manager.FavoriteManager.IOnAddOrRemoveFavoriteNewListener
    public void onAddOrRemoveFavoriteFail(String showId, String videoId, String playlistId, String operateType, String source, String errorMsg, FavoriteManager.RequestError requestError) {
        this.presenter.mData.getPageContext().runOnUIThread(new Runnable() {
            public void run() {
                FavoriteAddListener favoriteAddListener = FavoriteAddListener.this;
                favoriteAddListener.favor.isFavor = favoriteAddListener.adding;
                favoriteAddListener.presenter.refreshActionViews();
            }
        });
    }
}
