/*
 * Applies the outcome of a FavoriteProxy insert-or-remove request, posting the work to the text
 * view so it runs on the UI thread. On failure the DTO returns to its pre-click state; on success
 * it takes the opposite state. After a success the popup is dismissed first and the optional
 * FavoriteCallback runs last. With a null text view neither result does anything, so the popup
 * stays open and the callback is not called.
 */
package app.feedback;

import android.widget.TextView;

import app.login.feed.adornment.listener.FavStateCallback;
import app.vase.stats.report.item.click.AdStatsReporter;

import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.phone.favorite.manager.FavoriteProxy;

public final class FavoriteProxyCallback implements FavoriteProxy.IOnInsertOrRemoveFavoriteListener {

    public final TextView textView;
    public final FavorDTO dto;
    public final boolean wasFavor;
    public final FavStateCallback popup;
    public final FavoriteCallback callback;

    public FavoriteProxyCallback(TextView textView, FavorDTO dto, boolean wasFavor, FavStateCallback popup, FavoriteCallback callback) {
        this.textView = textView;
        this.dto = dto;
        this.wasFavor = wasFavor;
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public void onInsertOrRemoveFavoriteFail(String id, String type, String errorCode, String errorMsg, FavoriteProxy.RequestError requestError) {
        if (this.textView != null) {
            this.textView.post(new Runnable() {
                @Override
                public void run() {
                    // Restores the state the request tried to change; for example, wasFavor false
                    // leaves isFavor false.
                    FavoriteProxyCallback.this.dto.isFavor = FavoriteProxyCallback.this.wasFavor;
                    AdStatsReporter.updateFavorView(FavoriteProxyCallback.this.dto, FavoriteProxyCallback.this.textView);

                    if (FavoriteProxyCallback.this.popup != null) {
                        FavoriteProxyCallback.this.popup.dismiss();
                    }
                }
            });
        }
    }

    @Override
    public void onInsertOrRemoveFavoriteSuccess(String id, String type, String source) {
        if (textView != null) {
            textView.post(new Runnable() {
                @Override
                public void run() {
                    // Example: wasFavor false becomes isFavor true, so the view shows the item as
                    // followed.
                    FavoriteProxyCallback.this.dto.isFavor = !FavoriteProxyCallback.this.wasFavor;
                    AdStatsReporter.updateFavorView(FavoriteProxyCallback.this.dto, FavoriteProxyCallback.this.textView);

                    if (FavoriteProxyCallback.this.popup != null) {
                        FavoriteProxyCallback.this.popup.dismiss();
                    }

                    // The hook runs only after the DTO and the view already show the new state.
                    if (callback != null) {
                        callback.callback();
                    }
                }
            });
        }
    }
}
