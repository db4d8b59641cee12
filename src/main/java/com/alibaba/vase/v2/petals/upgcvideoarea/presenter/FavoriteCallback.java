/*
 * Receives the result of a favorite add-or-remove request started from the presenter's favorite
 * label. A failure is only written to the debug log. A success hands a FavoriteUiTask to the
 * activity's UI thread. The presenter, the clicked view and the pre-click favorite state are kept
 * in final fields for that task to read.
 */
package com.alibaba.vase.v2.petals.upgcvideoarea.presenter;

import android.app.Activity;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.debug.DebugFlags;

import com.youku.phone.favorite.manager.FavoriteManager;

public class FavoriteCallback implements FavoriteManager.IOnAddOrRemoveFavoriteListener {
    /**
     * Favorite state of the show before the click; the request asked for the opposite state.
     */
    public final boolean isFavor;
    public final UPGCVideoAreaPresenter presenter;
    public final View view;

    public FavoriteCallback(UPGCVideoAreaPresenter presenter, View view, boolean isFavor) {
        this.presenter = presenter;
        this.view = view;
        this.isFavor = isFavor;
    }

    @Override // com.youku.phone.favorite.manager.FavoriteManager.IOnAddOrRemoveFavoriteListener
    public void onAddOrRemoveFavoriteFail(String showId, String videoId, String operateType, String source, String errorMsg, FavoriteManager.RequestError requestError) {
        DebugFlags.log("onAddOrRemoveFavoriteFail", MiscUtils.concatFive(showId, " | ", videoId, " | ", operateType).append(" | ").append(errorMsg).append(" | ").append(requestError.toString()).toString());
    }

    /**
     * Casts the view's context to Activity, so the label update runs through runOnUiThread.
     */
    @Override // com.youku.phone.favorite.manager.FavoriteManager.IOnAddOrRemoveFavoriteListener
    public void onAddOrRemoveFavoriteSuccess(String showId, String videoId, String operateType, String source) {
        ((Activity) this.view.getContext()).runOnUiThread(new FavoriteUiTask(this));
    }
}
