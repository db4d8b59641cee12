package app.player.dispatch;

public class SkipTailTask implements Runnable {
    public final PositionUpdateTask positionUpdateTask;
    public final String vid;


    public SkipTailTask(PositionUpdateTask positionUpdateTask, String vid) {
        this.positionUpdateTask = positionUpdateTask;
        this.vid = vid;
    }

    @Override
    public void run() {
        if (positionUpdateTask.bridge.service.currentPlayItem.getPlayInfoVid().equals(vid)) {
            positionUpdateTask.bridge.service.player.stop();
            positionUpdateTask.bridge.service.logMessage("skip tail and onComplete");
            if (positionUpdateTask.bridge.service.eventListener != null) {
                positionUpdateTask.bridge.service.eventListener.onComplete();
            }
        }
    }

}
