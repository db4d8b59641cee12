/*
 * Download callback that makes the presenter recompute its cache badge whenever a download changes
 * or finishes; the DownloadInfo argument is ignored because refreshCacheState rescans every
 * download itself.
 */
package usercenter.cinema.item;

import app.core.download.service.DownloadListener2;

import com.youku.service.download.DownloadInfo;

/**
 * 缓存状态监听者
 */
public class DownloadStateListener extends DownloadListener2 {
    public final PersonCinemaItemPresenter presenter;

    public DownloadStateListener(PersonCinemaItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onChanged(DownloadInfo info) {
        presenter.refreshCacheState();
    }

    @Override
    public void onFinish(DownloadInfo info) {
        presenter.refreshCacheState();
    }
}
