package com.alibaba.vase.v2.petals.upgcvideoarea.presenter;

import android.app.Activity;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.core.debug.DebugFlags;

import com.youku.phone.favorite.manager.FavoriteManager;

/**
 * Carries the presenter, the tapped view and the favourite state from before the request.
 */
public class FavoriteCallback implements FavoriteManager.IOnAddOrRemoveFavoriteListener {
    public final boolean isFavor;
    public final UPGCVideoAreaPresenter presenter;
    public final View view;

    public FavoriteCallback(UPGCVideoAreaPresenter uPGCVideoAreaPresenter, View view2, boolean z) {
        this.presenter = uPGCVideoAreaPresenter;
        this.view = view2;
        this.isFavor = z;
    }

    @Override // com.youku.phone.favorite.manager.FavoriteManager.IOnAddOrRemoveFavoriteListener
    public void onAddOrRemoveFavoriteFail(String str, String str2, String str3, String str4, String str5, FavoriteManager.RequestError requestError) {
        // Failure is only logged; the label and the stored isFavor stay as they were.
        DebugFlags.log("onAddOrRemoveFavoriteFail", MiscUtils.concatFive(str, " | ", str2, " | ", str3).append(" | ").append(str5).append(" | ").append(requestError.toString()).toString());
    }

    @Override // com.youku.phone.favorite.manager.FavoriteManager.IOnAddOrRemoveFavoriteListener
    public void onAddOrRemoveFavoriteSuccess(String str, String str2, String str3, String str4) {
        ((Activity) this.view.getContext()).runOnUiThread(new FavoriteUiTask(this));
    }
}
