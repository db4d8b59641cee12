/*
 * Applies the outcome of a FavoriteManager add-or-remove request to the favorite DTO and its text
 * view. Both results are posted to the text view, so the DTO change, the redraw through
 * AdStatsReporter.updateFavorView and the popup dismissal all run on the UI thread. wasFavor is
 * the state before the click: failure restores it, and success stores its opposite.
 */
package app.feedback;

import android.widget.TextView;

import app.login.feed.adornment.listener.FavStateCallback;
import app.vase.stats.report.item.click.AdStatsReporter;

import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.phone.favorite.manager.FavoriteManager;

public final class FavoriteManagerCallback implements FavoriteManager.IOnAddOrRemoveFavoriteNewListener {

    public final TextView textView;
    public final boolean wasFavor;
    public final FavorDTO dto;
    public final FavStateCallback popup;

    public FavoriteManagerCallback(TextView textView, boolean wasFavor, FavorDTO dto, FavStateCallback popup) {
        this.textView = textView;
        this.wasFavor = wasFavor;
        this.dto = dto;
        this.popup = popup;
    }

    @Override
    public void onAddOrRemoveFavoriteFail(String showId, String videoId, String listId, String operateType, String errorCode, String errorMsg, FavoriteManager.RequestError requestError) {
        textView.post(new Runnable() {
            @Override
            public void run() {
                // The net effect is dto.isFavor = wasFavor, so the view is redrawn from the
                // pre-click state.
                if (wasFavor) {
                    dto.isFavor = true;
                } else {
                    dto.isFavor = false;
                }

                AdStatsReporter.updateFavorView(dto, textView);

                if (popup != null) {
                    popup.dismiss();
                }
            }
        });
    }

    @Override
    public void onAddOrRemoveFavoriteSuccess(String showId, String videoId, String listId, String operateType, String source) {
        textView.post(new Runnable() {
            @Override
            public void run() {
                // Example: a collected item (wasFavor true) ends with isFavor false, so the view
                // shows it as not collected.
                if (wasFavor) {
                    dto.isFavor = false;
                } else {
                    dto.isFavor = true;
                }

                AdStatsReporter.updateFavorView(dto, textView);

                if (popup != null) {
                    popup.dismiss();
                }
            }
        });
    }
}
