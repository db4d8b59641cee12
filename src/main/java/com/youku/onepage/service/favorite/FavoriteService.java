package com.youku.onepage.service.favorite;

/**
 * The page's favorite (collect) service; its callbacks receive the outcome of a favorite check,
 * add or cancel.
 */
public interface FavoriteService {

    /**
     * Told the result of one favorite check, add or cancel.
     */
    interface FavoriteCallback {
        void onFavoriteResult(FavoriteResultInfo resultInfo);
    }

    /**
     * Adds (add) or cancels the favorite of the show, else the video, else the playlist; src names
     * the entry. extra may carry "showSDKToast" ("0": no toast) and "checkSDKLogin" ("1": only
     * for a signed-in user). The callback hears the outcome.
     */
    void addOrCancelFavorite(android.content.Context context, boolean add, String appName, String appKey,
                             String showId, String videoId, String playlistId, String src, boolean showToast,
                             java.util.Map<String, String> extra, FavoriteCallback callback);

    /** Whether the show, else the video, else the playlist is a favorite of the user. */
    void checkFavorite(android.content.Context context, String showId, String videoId, String playlistId, String src,
                       FavoriteCallback callback);
}
