package com.youku.phone.favorite.manager;

import android.content.Context;

import com.youku.onepage.service.favorite.FavoriteResultInfo;
import com.youku.onepage.service.favorite.FavoriteService;
import com.youku.onepage.service.favorite.FavoriteServiceImpl;

/**
 * The user's favorites (collections) as cards reach them: adds or cancels the favorite of a show
 * or a video through the favorite service and tells the listener the outcome.
 */
public class FavoriteManager {
    private static volatile FavoriteManager instance;

    private final Context context;
    private final FavoriteService service = new FavoriteServiceImpl();

    /** Why a favorite request failed. */
    public enum RequestError {
        /** The server refused it or did not answer. */
        REQUEST_FAILED
    }

    /** The outcome of an add or cancel: the show id, video id, the operation ("add"/"remove") and source. */
    public interface IOnAddOrRemoveFavoriteListener {
        void onAddOrRemoveFavoriteSuccess(String showId, String videoId, String operateType, String source);

        void onAddOrRemoveFavoriteFail(String showId, String videoId, String operateType, String source, String errorMsg, RequestError requestError);
    }

    /** The same outcome, with the playlist id: show id, video id, playlist id, operation ("add"/"remove") and source. */
    public interface IOnAddOrRemoveFavoriteNewListener {
        void onAddOrRemoveFavoriteSuccess(String showId, String videoId, String playlistId, String operateType, String source);

        void onAddOrRemoveFavoriteFail(String showId, String videoId, String playlistId, String operateType, String source, String errorMsg, RequestError requestError);
    }

    private FavoriteManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static FavoriteManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FavoriteManager.class) {
                if (instance == null) {
                    instance = new FavoriteManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Adds (add) or cancels the favorite of the show, else of the video; src names the entry. The
     * service shows no toast: the caller does.
     */
    public void addOrCancelFavorite(boolean add, final String showId, final String videoId, final String src,
                                    final IOnAddOrRemoveFavoriteListener listener) {
        service.addOrCancelFavorite(context, add, null, null, showId, videoId, null, src, false, null,
                new FavoriteService.FavoriteCallback() {
                    @Override
                    public void onFavoriteResult(FavoriteResultInfo info) {
                        if (listener == null) {
                            return;
                        }
                        if (info.result) {
                            listener.onAddOrRemoveFavoriteSuccess(showId, videoId, info.type, src);
                        } else {
                            listener.onAddOrRemoveFavoriteFail(showId, videoId, info.type, src, info.errorMsg, RequestError.REQUEST_FAILED);
                        }
                    }
                });
    }
    /**
     * Adds (add) or cancels the favorite of the show, else the video, else the playlist; src names
     * the entry. The service shows no toast: the caller does.
     */
    public void addOrCancelFavorite(boolean add, final String showId, final String videoId, final String playlistId,
                                    final String src, final IOnAddOrRemoveFavoriteNewListener listener) {
        service.addOrCancelFavorite(context, add, null, null, showId, videoId, playlistId, src, false, null,
                new FavoriteService.FavoriteCallback() {
                    @Override
                    public void onFavoriteResult(FavoriteResultInfo info) {
                        if (listener == null) {
                            return;
                        }
                        if (info.result) {
                            listener.onAddOrRemoveFavoriteSuccess(showId, videoId, playlistId, info.type, src);
                        } else {
                            listener.onAddOrRemoveFavoriteFail(showId, videoId, playlistId, info.type, src, info.errorMsg, RequestError.REQUEST_FAILED);
                        }
                    }
                });
    }
}
