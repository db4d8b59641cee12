/*
 * Dislike callback that clears the presenter's big container by removing all its child views. It
 * reads neither position nor view, and unlike the feed dislike listener it shows no toast and
 * posts no event.
 */
package ad.smart.action;

import android.view.View;
import android.view.ViewGroup;

import app.ad.view.DislikeCallback;

import com.youku.hihonor.ads.card.smart.SyraRenAdPresenter;
import com.youku.hihonor.ads.card.smart.SyraRenAdView;

public final class SyraRenAdClearListener implements DislikeCallback {
    public final SyraRenAdPresenter presenter;

    public SyraRenAdClearListener(SyraRenAdPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final void onDislikeItemClick(int position, View view) {
        SyraRenAdPresenter presenter = this.presenter;
        // Assumes the presenter's view is a SyraRenAdView, or the cast throws.
        SyraRenAdView view1 = presenter.mView;
        // The presenter's mView must be set when the click arrives, since its bigContainer is read
        // directly.
        ViewGroup bigVideoContainer = view1.bigContainer;
        bigVideoContainer.removeAllViews();
    }
}
