/*
 * Final step of the async start-play path: StartPlayTask posts this Runnable to the detail
 * fragment's handler, and when it runs it forwards the task's captured play parameters and the
 * local-video result to PlayActionHandler.dispatchPlayInfo.
 */
package app.detail.action.handler;

import app.core.service.lookup.TLogReporter;

public class StartPlayDelayedTask implements Runnable {
    public final StartPlayTask task;
    public final boolean localData;

    public StartPlayDelayedTask(StartPlayTask task, boolean localData) {
        this.task = task;
        this.localData = localData;
    }

    @Override
    public void run() {
        TLogReporter.getLogReportService().reportTLog("播放页业务", "PlayActionHandler", "异步触发 startToPlay()");
        StartPlayTask task = this.task;
        task.handler.dispatchPlayInfo(task.videoId, task.showId, task.playListId, task.quality, task.langCode, task.needBigRefresh, task.isExternal, this.localData, task.point, task.actionBean);
    }
}
