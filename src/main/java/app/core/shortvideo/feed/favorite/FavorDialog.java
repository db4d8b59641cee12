package app.core.shortvideo.feed.favorite;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.youku.phone.favorite.manager.FavoriteManager;

/**
 * Adds or cancels the favorite of a short video (through FavoriteManager) for a card's favor
 * button or the more panel, and tells the callback the outcome on the main thread. One request
 * runs at a time; dismiss ends the current one (its outcome is still delivered), release drops the
 * callback.
 */
public class FavorDialog {

    /** The outcome of a favorite request, and a favorite state learnt otherwise. */
    public interface FavoriteCallback {
        /** The request succeeded; isFavor is the new state. */
        void onFavoriteSuccess(boolean isFavor);

        /** The request failed; isAdd: it was an add. */
        void onFavoriteError(boolean isAdd);

        /** The video's favorite state as it is now (e.g. after a check). */
        void onFavoriteChanged(boolean isFavor);
    }

    public FavoriteCallback callback;
    /** A request is running. */
    public boolean requesting;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Adds (favor true) or cancels the favorite of the video (or of the show when showId is given).
     * Ignored while a request runs or without a context or ids.
     */
    public void setFavorite(Context context, final boolean favor, String showId, String vid) {
        if (context == null || requesting || (vid == null && showId == null)) {
            return;
        }
        requesting = true;
        FavoriteManager.getInstance(context).addOrCancelFavorite(favor, showId, vid, "smallvideo",
                new FavoriteManager.IOnAddOrRemoveFavoriteListener() {
                    @Override
                    public void onAddOrRemoveFavoriteSuccess(String showId, String videoId, String operateType, String source) {
                        deliver(true, favor);
                    }

                    @Override
                    public void onAddOrRemoveFavoriteFail(String showId, String videoId, String operateType, String source,
                                                          String errorMsg, FavoriteManager.RequestError requestError) {
                        deliver(false, favor);
                    }
                });
    }

    private void deliver(final boolean success, final boolean favor) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                requesting = false;
                FavoriteCallback target = callback;
                if (target == null) {
                    return;
                }
                if (success) {
                    target.onFavoriteSuccess(favor);
                } else {
                    target.onFavoriteError(favor);
                }
            }
        });
    }

    /** Ends the current request for the caller: a new one may start. */
    public void dismiss() {
        requesting = false;
    }

    /** Drops the callback and any outcome not yet delivered. */
    public void release() {
        callback = null;
        requesting = false;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
