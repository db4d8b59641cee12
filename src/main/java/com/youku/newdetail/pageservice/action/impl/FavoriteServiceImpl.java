package com.youku.newdetail.pageservice.action.impl;

import android.content.Context;

import c.q0.u2.api.app.favorite.FavoriteService2;
import c.q0.u2.api.app.favorite.FavoriteStatusCallback;

import com.youku.middlewareservice_impl.provider.youku.favorite.FavoriteProviderImpl;
import com.youku.onepage.service.favorite.FavoriteService;

/**
 * The detail page's favorite checks, tied to the page (its page code): a check's result goes to
 * the caller's listener and, as "kubus://fav/result/notify", to the page's event bus, while the
 * page is still attached.
 */
public class FavoriteServiceImpl {
    public final String pageCode;
    /** False once the page is gone; results that arrive later are dropped. */
    public boolean isAttached = true;
    public final FavoriteService2 provider;

    public FavoriteServiceImpl(String pageCode) {
        this(pageCode, new FavoriteProviderImpl());
    }

    public FavoriteServiceImpl(String pageCode, FavoriteService2 provider) {
        this.pageCode = pageCode;
        this.provider = provider;
    }

    /** Whether the show, else the video, else the playlist is a favorite; src names the entry. */
    public void checkFavorite(Context context, String showId, String videoId, String playlistId, String src,
                              FavoriteService.FavoriteCallback listener) {
        provider.checkFavorite(context, showId, videoId, playlistId, src, new CheckCallback(this, listener));
    }

    public void detach() {
        isAttached = false;
    }

    /** One check of the service: who asked (listener, may be null) and for which page. */
    public static class CheckCallback implements FavoriteStatusCallback {
        public final FavoriteServiceImpl service;
        public final FavoriteService.FavoriteCallback listener;

        public CheckCallback(FavoriteServiceImpl service, FavoriteService.FavoriteCallback listener) {
            this.service = service;
            this.listener = listener;
        }
    }
}
