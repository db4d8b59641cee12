package app.core.shortvideo.feed.favorite;

import android.os.Handler;
import android.os.Looper;

import com.youku.phone.favorite.manager.FavoriteManager;

/**
 * Hands the answer of a favorite check to the favor dialog's callback (onFavoriteChanged) on the
 * main thread; a failed check changes nothing.
 */
public class FavoriteCheckCallback implements FavoriteManager.IOnCheckFavoriteNewListener {

    public final FavorDialog favorDialog;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public FavoriteCheckCallback(FavorDialog favorDialog) {
        this.favorDialog = favorDialog;
    }

    @Override
    public void onCheckFavoriteSuccess(String showId, String videoId, String playlistId, String source, final boolean isFavorite, String subCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (favorDialog != null && favorDialog.callback != null) {
                    favorDialog.callback.onFavoriteChanged(isFavorite);
                }
            }
        });
    }

    @Override
    public void onCheckFavoriteFail(String showId, String videoId, String playlistId, String source, FavoriteManager.RequestError requestError) {
    }
}
