package com.alibaba.vase.v2.petals.horizontalplayitem;

import android.view.View;

import com.youku.phone.favorite.manager.FavoriteManager;

/**
 * Hears the result of a favourite click and redraws the buttons on the UI thread: a success
 * flips the favor flag from its state at click time (isFavor), a failure puts that state back.
 * Nothing happens when the card has no view.
 */
public class FavorCallback implements FavoriteManager.IOnAddOrRemoveFavoriteListener {

    public final HorPlayItemPresenter presenter;
    /** The favor flag when the button was clicked. */
    public final boolean isFavor;

    public FavorCallback(HorPlayItemPresenter presenter, boolean isFavor) {
        this.presenter = presenter;
        this.isFavor = isFavor;
    }

    @Override
    public void onAddOrRemoveFavoriteSuccess(String showId, String videoId, String operateType, String source) {
        post(new FavorRevertTask(this));
    }

    @Override
    public void onAddOrRemoveFavoriteFail(String showId, String videoId, String operateType, String source, String errorMsg, FavoriteManager.RequestError requestError) {
        post(new FavorApplyTask(this));
    }

    public void post(Runnable task) {
        View view = presenter.mView == null ? null : presenter.mView.getRenderView();
        if (view != null) {
            view.post(task);
        }
    }
}
