package app.vase.feed.discover.footer.action.callback;

import android.view.View;

import com.alibaba.vase.v2.petals.discoverfocusfooter.presenter.DiscoverFocusFooterPresenter;

/**
 * Watches the player's container for the focus card footer: when the player leaves the window
 * (playback of the card is over), the footer drops its playing state (follow, praise prompt and
 * actions) and the listener unhooks itself, to be hooked again at the next play click.
 */
public class FooterActionListener implements View.OnAttachStateChangeListener {
    public final DiscoverFocusFooterPresenter presenter;

    public FooterActionListener(DiscoverFocusFooterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        v.removeOnAttachStateChangeListener(this);
        if (presenter.playClickHelper != null) {
            presenter.playClickHelper.attached = false;
        }
        presenter.mView.setPraiseVisible(false);
        presenter.mView.setFollowVisible(false);
        presenter.mView.hideActions();
    }
}
