/*
 * Relays the end of a load to the container presenter. onLoadCompleted is called regardless of the
 * success flag, elapsed time or error message, and progress updates are ignored.
 */
package app.sport.scroll.binding;

import app.sport.common.SportsLoader;

import com.youku.sport.components.sporthorizontalscrollitem.presenter.ContainerPresenter;

public class ContainerCompletionListener implements SportsLoader.LoadListener {
    public final ContainerPresenter presenter;

    public ContainerCompletionListener(ContainerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onCompleted(boolean success, long elapsedTimeMs, String errorMsg) {
        presenter.onLoadCompleted();
    }

    @Override
    public void onProgress(long downloaded, long total) {

    }

}
