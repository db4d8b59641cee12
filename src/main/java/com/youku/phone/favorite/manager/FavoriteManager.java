package com.youku.phone.favorite.manager;

import java.util.Map;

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

    /** The outcome of a check: show id, video id, playlist id, source, and whether it is a favorite. */
    public interface IOnCheckFavoriteNewListener {
        void onCheckFavoriteSuccess(String showId, String videoId, String playlistId, String source, boolean isFavorite, String subCode);

        void onCheckFavoriteFail(String showId, String videoId, String playlistId, String source, RequestError requestError);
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

    /**
     * Adds (add) or cancels a favorite named by one of the ids (the others null): a show, a video,
     * a playlist, else an episode list or a series group (both kept as playlists). src names the
     * entry; showToast lets the service tell the user; extras go to the service as text.
     */
    public void addOrCancelFavorite(boolean add, String scgId, String episodeListId, final String showId,
                                    final String videoId, String playlistId, final String src, boolean showToast,
                                    Map<String, Object> extras, Map<String, String> utParams,
                                    final IOnAddOrRemoveFavoriteNewListener listener) {
        final String listId = playlistId != null ? playlistId : episodeListId != null ? episodeListId : scgId;
        Map<String, String> extra = new java.util.HashMap<>();
        if (utParams != null) {
            extra.putAll(utParams);
        }
        if (extras != null) {
            for (Map.Entry<String, Object> entry : extras.entrySet()) {
                if (entry.getValue() != null) {
                    extra.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        service.addOrCancelFavorite(context, add, null, null, showId, videoId, listId, src, showToast, extra,
                new FavoriteService.FavoriteCallback() {
                    @Override
                    public void onFavoriteResult(FavoriteResultInfo info) {
                        if (listener == null) {
                            return;
                        }
                        if (info.result) {
                            listener.onAddOrRemoveFavoriteSuccess(showId, videoId, listId, info.type, src);
                        } else {
                            listener.onAddOrRemoveFavoriteFail(showId, videoId, listId, info.type, src, info.errorMsg, RequestError.REQUEST_FAILED);
                        }
                    }
                });
    }

    /** Whether the show, else the video, else the playlist is a favorite; src names the entry. */
    public void checkFavorite(final String showId, final String videoId, final String playlistId, final String src,
                              final IOnCheckFavoriteNewListener listener) {
        service.checkFavorite(context, showId, videoId, playlistId, src, new FavoriteService.FavoriteCallback() {
            @Override
            public void onFavoriteResult(FavoriteResultInfo info) {
                if (listener == null) {
                    return;
                }
                if (info.result) {
                    listener.onCheckFavoriteSuccess(showId, videoId, playlistId, src, info.isFavorite, info.subCode);
                } else {
                    listener.onCheckFavoriteFail(showId, videoId, playlistId, src, RequestError.REQUEST_FAILED);
                }
            }
        });
    }

    /** Whether the show, else the video, is a favorite, asked for a short video ("smallvideo"). */
    public void checkFavorite(String showId, String videoId, IOnCheckFavoriteNewListener listener) {
        checkFavorite(showId, videoId, null, "smallvideo", listener);
    }
}
