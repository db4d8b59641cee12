/*
 * Updates the preview fragment's favorite flag after a favorite add or remove request finishes,
 * then refreshes the favorite display on the UI thread. The constructor's favor value is flipped
 * on success and kept on failure.
 */
package app.preview;

import com.youku.onefeed.poppreivew.VideoPreviewFragment;
import com.youku.phone.favorite.manager.FavoriteProxy;

public class FavoriteToggleListener implements FavoriteProxy.IOnInsertOrRemoveFavoriteListener {

    public final boolean favor;

    public final VideoPreviewFragment fragment;

    public FavoriteToggleListener(final VideoPreviewFragment fragment, final boolean favor) {
        this.fragment = fragment;
        this.favor = favor;
    }

    @Override
    public void onInsertOrRemoveFavoriteSuccess(final String result, final String showId,
                                                final String videoId) {
        fragment.favorText.post(new Runnable() {
            @Override
            public void run() {
                // Runs through favorText.post, so the flag change and the view refresh happen on
                // that view's thread.
                fragment.favorDTO.isFavor = !favor;
                fragment.updateFavorState();
            }
        });
    }

    @Override
    public void onInsertOrRemoveFavoriteFail(final String result, final String showId,
                                             final String videoId, final String errorType,
                                             final FavoriteProxy.RequestError error) {
        // The flag is restored at once here and again in the posted task, which then refreshes the
        // view.
        fragment.favorDTO.isFavor = favor;
        fragment.favorText.post(new Runnable() {
            @Override
            public void run() {
                fragment.favorDTO.isFavor = favor;
                fragment.updateFavorState();
            }
        });
    }
}
