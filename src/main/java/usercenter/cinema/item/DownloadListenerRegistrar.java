/*
 * Registers the presenter's download listener with the shared download manager; the presenter
 * schedules it through TaskScheduler right after creating that listener. The manager provider is
 * created by reflection the first time and cached in the static TaskScheduler.downloadManager, so
 * later runs reuse it. Any failure, including a class that cannot be loaded, is logged and not
 * rethrown.
 */
package usercenter.cinema.item;

import app.core.download.service.DownloadListener2;
import app.main.middleware.provider.download.DownloadManagerProvider;
import app.core.middleware.service.scheduler.TaskScheduler;
import app.common.helpers.MiscUtils;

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
        // The listener is read when the task runs, so the presenter must assign downloadListener
        // before it schedules this task.
        DownloadListener2 downloadListener = presenter.downloadListener;
        try {
            if (TaskScheduler.downloadManager == null) {
                TaskScheduler.downloadManager = (DownloadManagerProvider) ReflectHelper.forName(
                        "com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl")
                        .newInstance().target;
            }
            TaskScheduler.downloadManager.setOnChangeListener(downloadListener);
        } catch (Throwable throwable) {
            MiscUtils.logError(throwable,
                    MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.videodownload.DownloadManagerProviderImpl  Throwable: "),
                    "OneService");
        }
    }
}
