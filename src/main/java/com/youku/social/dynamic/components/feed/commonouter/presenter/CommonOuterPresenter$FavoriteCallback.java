package com.youku.social.dynamic.components.feed.commonouter.presenter;

import android.os.Handler;
import android.os.Looper;

import com.youku.phone.favorite.manager.FavoriteManager;
import com.youku.utils.ToastUtil;

/**
 * Result of the outer part's favorite toggle. isFavor is the state the show had when the request
 * was sent: on success FavoriteToggleTask flips it on the main thread; a failure only shows the
 * server's message.
 */
public class CommonOuterPresenter$FavoriteCallback implements FavoriteManager.IOnAddOrRemoveFavoriteListener {
    public final CommonOuterPresenter presenter;
    public final boolean isFavor;

    public CommonOuterPresenter$FavoriteCallback(CommonOuterPresenter presenter, boolean isFavor) {
        this.presenter = presenter;
        this.isFavor = isFavor;
    }

    @Override
    public void onAddOrRemoveFavoriteSuccess(String showId, String videoId, String operateType, String source) {
        new Handler(Looper.getMainLooper()).post(new FavoriteToggleTask(this));
    }

    @Override
    public void onAddOrRemoveFavoriteFail(String showId, String videoId, String operateType, String source, String errorMsg, FavoriteManager.RequestError requestError) {
        if (errorMsg != null && !errorMsg.isEmpty()) {
            ToastUtil.showToast(app.core.debug.api.config.DebugConfig.getAppContext(), errorMsg);
        }
    }
}
