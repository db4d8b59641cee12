package app.player.dispatch;

import app.common.helpers.MiscUtils;
import app.playinfo.request.PlayInfoRequestImpl;

public class SourceRequestTask implements Runnable {

    public final RealVideoStartTask task;

    public SourceRequestTask(RealVideoStartTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.bridge.service.pendingRequest = new PlayInfoRequestImpl(task.bridge.service.config);
        task.bridge.service.pendingRequest.setCallback(task.bridge.service.fullInfoCallback);
        task.bridge.service.logMessage(MiscUtils.newBuilder("开始请求正片数据").append(task.bridge.service.playParams.requestParams.videoId).toString());
        task.bridge.service.pendingRequest.setPlayParams(task.bridge.service.playParams);
    }

}
