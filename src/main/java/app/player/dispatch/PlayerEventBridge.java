/*
 * Adapts the player's InternalPlayerEventListener callbacks into task objects: each callback packs
 * its arguments into a matching Runnable and passes it to service.runOnWorkerThread. The tasks
 * keep this bridge and reach the PlayerService through its service field. They read eventListener,
 * playerSession and other service state when they run, not when the callback fires, so a listener
 * set or cleared in between is the one that counts. Only one case is handled inline: onPlayerEvent
 * named "processData".
 */
package app.player.dispatch;

import com.youku.playerservice.axp.axpinterface.InternalPlayerEventListener;

import java.util.Map;

public class PlayerEventBridge implements InternalPlayerEventListener {

    /**
     * Read by every task this bridge creates; the tasks reach eventListener, playerSession,
     * currentPlayItem and the stream fields through it.
     */
    public final PlayerService service;

    public PlayerEventBridge(PlayerService service) {
        this.service = service;
    }

    @Override
    public void onPrepared() {
        this.service.runOnWorkerThread(new PreparedTask(this));
    }

    @Override
    public void onQualityChangeFinish(boolean success, Object data) {
        this.service.runOnWorkerThread(new QualityChangeFinishTask(this, success, data));
    }

    @Override
    public void onBufferingUpdate(int value) {
        this.service.runOnWorkerThread(new BufferingUpdateTask(this, value));
    }

    @Override
    public void onPlayerEvent(String eventName, Map<String, Object> data) {
        // processData skips runOnWorkerThread and reaches eventListener within this call; every
        // other name, including replayWithRequest and onSelectTrackFinished, goes to
        // PlayerEventTask.
        if ("processData".equals(eventName)) {
            InternalPlayerEventListener listener = this.service.eventListener;
            if (listener != null) {
                listener.onPlayerEvent(eventName, data);
            }
        } else {
            this.service.runOnWorkerThread(new PlayerEventTask(this, eventName, data));
        }
    }

    @Override
    public void onPositionUpdate(int value) {
        this.service.runOnWorkerThread(new PositionUpdateTask(this, value));
    }

    @Override
    public void onAdEnd(InternalPlayerEventListener.ADType type, Map<String, Object> data) {
        this.service.runOnWorkerThread(new AdEndTask(this, type, data));
    }

    @Override
    public void onAdStart(InternalPlayerEventListener.ADType type, Map<String, Object> data) {
        this.service.runOnWorkerThread(new AdStartTask(this, type, data));
    }

    @Override
    public void onLanguageChangeFinish(boolean success, Map<String, Object> data) {
        // LanguageChangeFinishTask takes data before success, the reverse of this callback's
        // parameter order.
        this.service.runOnWorkerThread(new LanguageChangeFinishTask(this, data, success));
    }

    @Override
    public void onSeekComplete(boolean success, Map<String, String> data) {
        this.service.runOnWorkerThread(new SeekCompleteTask(this, success, data));
    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        this.service.runOnWorkerThread(new VideoSizeChangedTask(this, width, height));
    }

    @Override
    public void onComplete() {
        this.service.runOnWorkerThread(new CompleteTask(this));
    }

    @Override
    public void onEndLoading() {
        this.service.runOnWorkerThread(new EndLoadingTask(this));
    }

    @Override
    public void onError(int errorCode) {
        this.service.runOnWorkerThread(new ErrorTask(this, errorCode));
    }

    @Override
    public void onInfo(int what, int extra, int extra2, Object data) {
        this.service.runOnWorkerThread(new InfoTask(this, what, extra, extra2, data));
    }

    @Override
    public void onPause() {
        this.service.runOnWorkerThread(new PauseTask(this));
    }

    @Override
    public void onPreviewChange(Object preview) {
        this.service.runOnWorkerThread(new PreviewChangeTask(this, preview));
    }

    @Override
    public void onPreviewEnd() {
        this.service.runOnWorkerThread(new PreviewEndTask(this));
    }

    @Override
    public void onRealVideoStart() {
        this.service.runOnWorkerThread(new RealVideoStartTask(this));
    }

    @Override
    public void onScreenShotError(int errorCode) {
        this.service.runOnWorkerThread(new ScreenShotErrorTask(this, errorCode));
    }

    @Override
    public void onScreenShotFinished() {
        this.service.runOnWorkerThread(new ScreenShotFinishedTask(this));
    }

    @Override
    public void onScreenShotProgress(int progress) {
        this.service.runOnWorkerThread(new ScreenShotProgressTask(this, progress));
    }

    @Override
    public void onScreenShotVideoEncoderMode(int mode) {
        this.service.runOnWorkerThread(new ScreenShotEncoderModeTask(this, mode));
    }

    @Override
    public void onStartLoading() {
        this.service.runOnWorkerThread(new StartLoadingTask(this));
    }
}
