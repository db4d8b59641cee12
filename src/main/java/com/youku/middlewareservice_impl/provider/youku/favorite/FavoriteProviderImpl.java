package com.youku.middlewareservice_impl.provider.youku.favorite;

import android.content.Context;

import c.q0.u2.api.app.favorite.FavoriteCallback;
import c.q0.u2.api.app.favorite.FavoriteService2;
import c.q0.u2.api.app.favorite.FavoriteStatusCallback;
import app.core.service.lookup.TLogReporter;

import com.youku.kubus.Event;
import com.youku.newdetail.pageservice.action.impl.FavoriteServiceImpl;
import com.youku.onepage.service.favorite.FavoriteResultInfo;
import com.youku.onepage.service.favorite.FavoriteService;
import com.youku.phone.favorite.manager.FavoriteManager;

import java.util.Map;

public class FavoriteProviderImpl implements FavoriteService2 {
    @Override
    public void addOrCancelFavorite(final Context context, final boolean isAdd, final String id, final String videoId, final String type, final String title, final String source, final String pageName, final boolean flag, final Map<String, Object> extras, final FavoriteCallback favoriteCallback) {
        FavoriteManager.getInstance(context)
                .addOrCancelFavorite(isAdd, id, videoId, type, title, source, pageName, flag, extras, null,
                new FavoriteManager.IOnAddOrRemoveFavoriteNewListener() {
            @Override
            public void onAddOrRemoveFavoriteFail(String resultId, String resultVideoId, String resultType, String resultTitle, String resultSource, String resultPageName, FavoriteManager.RequestError requestError) {
                // The callback takes the error as a String, so the request error is passed through
                // name(). The page name is forwarded here, but the success path carries none.
                favoriteCallback.onFavoriteError(resultId, resultVideoId, resultType, resultTitle, resultSource, resultPageName, requestError.name());
            }

            @Override
            public void onAddOrRemoveFavoriteSuccess(String resultId, String resultVideoId, String resultType, String resultTitle, String resultSource) {
                // Success has no page name, so only five of the values reach the callback.
                favoriteCallback.onAddOrRemoveFavoriteSuccess(resultId, resultVideoId, resultType, resultTitle, resultSource);
            }
        });
    }

    @Override
    public void checkFavorite(final Context context, final String id, final String videoId, final String type, final String title, final FavoriteStatusCallback favoriteStatusCallback) {
        FavoriteManager.getInstance(context)
                .checkFavorite(id, videoId, type, title, new FavoriteManager.IOnCheckFavoriteNewListener() {
            @Override
            public void onCheckFavoriteFail(String resultId, String resultVideoId, String resultType, String resultTitle, FavoriteManager.RequestError requestError) {
                FavoriteStatusCallback statusCallback = favoriteStatusCallback;
                // The error text is taken before the type check, so it is computed even when the
                // callback is then ignored.
                String errorMsg = requestError.toString();
                // Only a FavoriteServiceImpl.CheckCallback names a listener and a page to tell; the
                // interface declares no methods, so any other callback is told nothing.
                if (!(statusCallback instanceof FavoriteServiceImpl.CheckCallback)) {
                    return;
                }
                FavoriteServiceImpl.CheckCallback checkCallback = (FavoriteServiceImpl.CheckCallback) statusCallback;
                // If the owning service is not attached, the result is dropped. Neither the
                // listener nor the bus hears of it.
                if (checkCallback.service.isAttached) {
                    FavoriteResultInfo favoriteResultInfo = new FavoriteResultInfo(1, resultId, resultVideoId, resultType, resultTitle);
                    // A failure result has result false and carries the error text, while
                    // isFavorite and subCode are left at whatever the constructor sets.
                    favoriteResultInfo.result = false;
                    favoriteResultInfo.errorMsg = errorMsg;
                    FavoriteService.FavoriteCallback resultListener = checkCallback.listener;
                    // The listener is optional, but the bus event below is posted either way.
                    if (resultListener != null) {
                        resultListener.onFavoriteResult(favoriteResultInfo);
                    }
                    Event event = new Event("kubus://fav/result/notify");
                    // The event carries the same FavoriteResultInfo object the listener just
                    // received. Any change the listener makes to it is therefore seen by bus
                    // subscribers.
                    event.data = favoriteResultInfo;
                    TLogReporter.getBus(checkCallback.service.pageCode).post(event);
                }
            }

            @Override
            public void onCheckFavoriteSuccess(String resultId, String resultVideoId, String resultType, String resultTitle, boolean isFavorite, String subCode) {
                // The success path uses the same check, cast and attachment rule as the failure path.
                if (!(favoriteStatusCallback instanceof FavoriteServiceImpl.CheckCallback)) {
                    return;
                }
                FavoriteServiceImpl.CheckCallback checkCallback = (FavoriteServiceImpl.CheckCallback) favoriteStatusCallback;
                if (checkCallback.service.isAttached) {
                    FavoriteResultInfo favoriteResultInfo = new FavoriteResultInfo(1, resultId, resultVideoId, resultType, resultTitle);
                    // A success result has result true plus subCode and isFavorite, and errorMsg
                    // is left unset.
                    favoriteResultInfo.result = true;
                    favoriteResultInfo.subCode = subCode;
                    favoriteResultInfo.isFavorite = isFavorite;
                    FavoriteService.FavoriteCallback resultListener = checkCallback.listener;
                    if (resultListener != null) {
                        resultListener.onFavoriteResult(favoriteResultInfo);
                    }
                    Event event = new Event("kubus://fav/result/notify");
                    event.data = favoriteResultInfo;
                    TLogReporter.getBus(checkCallback.service.pageCode).post(event);
                }
            }
        });
    }
}
