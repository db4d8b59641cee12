/*
 * Handles a dislike on the user-center banner ad. On a click it empties the banner view's
 * container right away, then removes the whole component from the page through a ComponentRemover
 * run on the page's DOM thread.
 */
package app.honor.ads.banner;

import android.view.View;

import com.youku.arch.v2.view.AbsPresenter;
import com.youku.hihonor.ads.card.banner.UserCenterBannerAdPresenter;
import com.youku.hihonor.ads.card.banner.UserCenterBannerAdView;

import ads.config.ComponentRemover;
import app.ad.view.DislikeCallback;
import app.core.arch.item.ComponentItem;

public final class BannerClearAction implements DislikeCallback {
    public final UserCenterBannerAdPresenter presenter;
    public final ComponentItem component;

    public BannerClearAction(final UserCenterBannerAdPresenter presenter, final ComponentItem component) {
        this.presenter = presenter;
        this.component = component;
    }

    @Override
    public final void onDislikeItemClick(int position, View view) {
        // The presenter's mView must be a UserCenterBannerAdView, otherwise the cast below throws
        // ClassCastException.
        final AbsPresenter presenter = this.presenter;
        final ComponentItem component = this.component;
        ((UserCenterBannerAdView) presenter.mView).container.removeAllViews();
        // The view is cleared first on the calling thread. The structural removal of the component
        // is handed to the DOM thread rather than done inline.
        component.getPageContext().runOnDomThread(new ComponentRemover(component));
    }
}
