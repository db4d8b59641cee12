/*
 * Callback of the confirm input dialog for one series item. The position, anchor view and mode are
 * fixed when the dialog is created. A positive click stores the entered password on the presenter
 * and reruns checkNetworkAndCache for that position, with mode as its fourth argument. A negative
 * click does nothing.
 */
package app.download.cache;

import android.view.View;

import app.base.util.Logger;
import app.core.dialog.ConfirmInputDialog;

public class SeriesCacheConfirmListener implements ConfirmInputDialog.ConfirmDialogCallback {
    public final MixSeriesCachePresenter presenter;
    public final int position;
    public final View anchorView;
    public final int mode;

    public SeriesCacheConfirmListener(MixSeriesCachePresenter presenter2, int position2, View anchorView2, int mode2) {
        this.presenter = presenter2;
        this.position = position2;
        this.anchorView = anchorView2;
        this.mode = mode2;
    }

    @Override
    public void onPositiveClick(String password) {
        // The list may have changed while the dialog was open; a null, empty or too-short list
        // logs and returns before the password is stored.
        if (this.presenter.seriesVideos == null || this.presenter.seriesVideos.isEmpty() || this.position >= this.presenter.seriesVideos.size()) {
            Logger.log("MixSeriesCachePresenter", "onPositiveClick: series list bounds problem, return");
            return;
        }
        // The password is kept even when the fragment or its context is gone and no cache check
        // follows.
        this.presenter.password = password;
        MixSeriesCachePresenter mixSeriesCachePresenter = this.presenter;
        if (mixSeriesCachePresenter.fragment != null && mixSeriesCachePresenter.fragment.getContext() != null) {
            mixSeriesCachePresenter.checkNetworkAndCache(true, this.position, this.anchorView, this.mode, mixSeriesCachePresenter.seriesVideos.get(this.position));
        }
    }

    @Override
    public void onNegativeClick() {
    }
}
