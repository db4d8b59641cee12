/*
 * Runs on the UI thread after a successful favorite request and makes the item's stored favorite
 * flag and the top-right favorite label agree with the new state.
 */
package com.alibaba.vase.v2.petals.upgcvideoarea.presenter;

import android.widget.TextView;

import com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$Model;
import com.alibaba.vase.v2.petals.upgcvideoarea.contract.UPGCVideoAreaContract$View;
import com.hihonor.youku.video.R;

public class FavoriteUiTask implements Runnable {
    public final FavoriteCallback callback;

    public FavoriteUiTask(FavoriteCallback favoriteCallback) {
        this.callback = favoriteCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.callback.presenter.mModel.getItemValue() != null && this.callback.presenter.mModel.getItemValue().goShow != null) {
            TextView textView = (TextView) ((UPGCVideoAreaContract$View) this.callback.presenter.mView).getTopRightView().findViewById(R.id.videoFavText);
            // Sets the opposite of the state captured at click time rather than flipping the
            // current value, so a repeat run gives the same result: captured false gives true and
            // the favorited label.
            this.callback.presenter.mModel.getItemValue().goShow.isFavor = !this.callback.isFavor;
            FavoriteCallback favoriteCallback = this.callback;
            favoriteCallback.presenter.updateFavoriteView(textView, favoriteCallback.presenter.mModel.getItemValue().goShow.isFavor);
        }
    }
}
