package app.core.sport.components.lunbo.live.helper;

import android.view.View;

import com.youku.sport.components.sportlunbo.livelunbo.presenter.ViewPagerSyvaNorPresenter;

/**
 * The banner left the window: its playback and auto-scroll stop. (Coming back is handled by the
 * presenter's own attach listener, which restarts them once per attach.)
 */
public class LunboAttachListener implements View.OnAttachStateChangeListener {
    public final LunboHelper helper;

    public LunboAttachListener(LunboHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // Restarted by the presenter's attach listener, which knows whether the page is active.
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        ViewPagerSyvaNorPresenter presenter = helper.getPresenter();
        if (presenter != null) {
            presenter.setAutoPlay(false);
            if (presenter.handler != null) {
                presenter.handler.removeMessages(12);
            }
        }
    }
}
