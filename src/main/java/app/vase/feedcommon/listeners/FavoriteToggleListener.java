/*
 * Updates the recommend overlay after an add-or-remove favorite call finishes. The constructor
 * records whether the item was a favorite before the request. On success, the item's favor flag
 * and the shown state are both set to the opposite value, and on failure only a debug log is
 * written. Both callbacks switch to the UI thread through the overlay's context, which must be a
 * FragmentActivity or the cast throws.
 */
package app.vase.feedcommon.listeners;

import app.core.debug.api.config.DebugConfig;
import app.log3.Logger2;

import com.alibaba.vase.v2.petals.feedcommonvideo.widget.SingleFeedCommonRecommendPlayOverView;
import com.youku.phone.favorite.manager.FavoriteManager;

import androidx.fragment.app.FragmentActivity;

public class FavoriteToggleListener implements FavoriteManager.IOnAddOrRemoveFavoriteListener {
    public final SingleFeedCommonRecommendPlayOverView overView;
    /**
     * State before the toggle; success flips it, so true means the request removed the favorite.
     */
    public final boolean wasFavorite;

    public FavoriteToggleListener(SingleFeedCommonRecommendPlayOverView overView, boolean wasFavorite) {
        this.overView = overView;
        this.wasFavorite = wasFavorite;
    }

    @Override
    public void onAddOrRemoveFavoriteSuccess(final String showId, final String videoId, final String src, final String subCode) {
        ((FragmentActivity) overView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null feedItem or favor throws before setFavorState is reached, so the
                // exception is printed and the view keeps its old state.
                try {
                    if (DebugConfig.isDebug()) {
                        Logger2.logVerbose("newfeed.SingleFeedCommonRecommendPlayOverView", "onAddOrRemoveFavoriteSuccess showId =" + showId + "; videoId = " + videoId + "; src = " + src + "; subCode = " + subCode);
                    }
                    if (wasFavorite) {
                        overView.feedItem.favor.isFavor = false;
                    } else {
                        overView.feedItem.favor.isFavor = true;
                    }
                    // Passes the same value just written to isFavor, keeping the model and the
                    // view in step.
                    overView.setFavorState(!wasFavorite);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onAddOrRemoveFavoriteFail(final String showId, final String videoId, final String src, final String subCode, final String displayMsg, FavoriteManager.RequestError errorType) {
        ((FragmentActivity) overView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (DebugConfig.isDebug()) {
                    // On failure isFavor and the view stay as they were; errorType is not logged.
                    Logger2.logVerbose("newfeed.SingleFeedCommonRecommendPlayOverView", new StringBuilder("onAddOrRemoveFavoriteFail showId =").append(showId).append("; videoId = ").append(videoId).append("; src = ").append(src).append("; subCode = ").append(subCode).append("; displayMsg = ").append(displayMsg).toString());
                }
            }
        });
    }
}
