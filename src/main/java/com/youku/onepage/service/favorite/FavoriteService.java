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
}
