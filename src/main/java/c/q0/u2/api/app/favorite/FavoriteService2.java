/*
 * Adds or cancels favorites and checks favorite status, reporting each result through a callback.
 */
package c.q0.u2.api.app.favorite;

import android.content.Context;

import java.util.Map;

public interface FavoriteService2 {
    /**
     * The add flag chooses between adding and cancelling; spm, scm, the showToast flag and the
     * extras map travel with the same request.
     */
    void addOrCancelFavorite(Context context, boolean add, String contentId, String contentType, String source, String pageName, String spm, String scm, boolean showToast, Map<String, Object> extras, FavoriteCallback favoriteCallback);

    void checkFavorite(Context context, String contentId, String contentType, String source, String pageName, FavoriteStatusCallback favoriteStatusCallback);
}
