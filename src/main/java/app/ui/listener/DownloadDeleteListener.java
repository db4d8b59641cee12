/*
 * When tapped, shows a loading indicator and schedules DeleteDownloadsTask in the
 * VideoDownloadUITaskGroup, unless a clean-up is already running.
 */
package app.ui.listener;

import android.view.View;

import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.ui.activity.DownloadedCleanActivity;

import ad.weex.util.AdHelper;
import app.main.service.api.task.TaskScheduler;

/**
 * 删除选择点击监听器
 *
 */
public class DownloadDeleteListener implements View.OnClickListener {

    public final DownloadedCleanActivity activity;

    public DownloadDeleteListener(DownloadedCleanActivity activity){
        this.activity = activity;
    }

    /**
     * 删除选中项
     *
     * @param v v
     */
    @Override
    public void onClick(View v) {
        // cleaning is true from the moment the task runs until its UI callback finishes, so taps
        // in that window do nothing.
        if (!activity.cleaning) {
            AdHelper.showLoading(activity);
            TaskScheduler.execute("VideoDownloadUITaskGroup", "cleanAtyDeleteSelected", TaskType.NORMAL, Priority.NORMAL, new DeleteDownloadsTask(activity));
        }
    }
}
