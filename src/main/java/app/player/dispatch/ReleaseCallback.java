package app.player.dispatch;

import app.media.monitor.EventTracker2;
import app.player.dispatch.play.PlayParams;

/**
 * Last step of playWithParams, on the worker: the play still running is stopped, the new params
 * become the service's, the modules hear the play command and the play info is requested.
 */
public class ReleaseCallback implements Runnable {
    public final PlayerService service;
    public final PlayParams params;

    public ReleaseCallback(PlayerService service, PlayParams params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public void run() {
        if (service.currentPlayItem != null) {
            service.stopPlayback("playWithParams");
        }
        service.playParams = params;
        service.currentPlayItem = null;
        ((EventTracker2) service.playerSession).setTrackInfo(params.trackInfo);
        service.player.getPlayerSession().dispatchMessage(params);
        service.requestPlayInfo(params);
    }
}
