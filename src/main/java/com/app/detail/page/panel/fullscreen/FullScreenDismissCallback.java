package com.app.detail.page.panel.fullscreen;

import app.player.fullscreen.FullScreenPresenter;

import c.q0.j4.language.OnResultListener;

/**
 * Told when a panel shown in the detail page's full-screen container closes itself: the panel is
 * taken away, and playback paused for it resumes unless the panel asked it not to.
 */
public class FullScreenDismissCallback implements OnResultListener {
    public final FullScreenPresenter presenter;

    public FullScreenDismissCallback(FullScreenPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onResult(boolean needResume) {
        if (!needResume) {
            presenter.pausedByFullScreen = false;
        }
        presenter.goBack();
    }
}
