package usercenter.cinema.item;

import core.app.download.listener.DownloadListener2;
import app.main.middleware.provider.download.DownloadManagerProvider;
import core.app.middleware.api.scheduler.TaskScheduler;
import core.outline.text.builder.OutlineHelper;

import lib.reflect.ReflectHelper;

/**
 * DownloadManager变更监听器注册
 */
public class DownloadListenerRegistrar implements Runnable {
    public final PersonCinemaItemPresenter presenter;

    public DownloadListenerRegistrar(PersonCinemaItemPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        DownloadListener2 downloadListener = presenter.downloadListener;
        try {
            // The provider is cached in a static field, so the reflective lookup runs once per
            // process and later registrations reuse it.
            if (TaskScheduler.downloadProvider == null) {
                TaskScheduler.downloadProvider = (DownloadManagerProvider) ReflectHelper.forName(
                        "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl")
                        .newInstance().instance;
            }
            TaskScheduler.downloadProvider.setOnChangeListener(downloadListener);
        } catch (Throwable throwable) {
            OutlineHelper.logError(throwable,
                    OutlineHelper.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl  Throwable: "),
                    "OneService");
        }
    }
}
