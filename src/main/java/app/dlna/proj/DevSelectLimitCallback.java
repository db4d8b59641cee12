package app.dlna.proj;

import com.youku.multiscreen.Client;

import app.dlna.proj.model.CastError;
import app.dlna.proj.model.DlnaPlayInfo;

/** Result of the play-info check made after a device was picked for a FeedModule cast. */
public class DevSelectLimitCallback implements ProjCheckListener {
    public final FeedModule feedModule;
    public final PreProjVodHandler handler;
    public final Client client;

    public DevSelectLimitCallback(FeedModule feedModule, PreProjVodHandler handler, Client client) {
        this.feedModule = feedModule;
        this.handler = handler;
        this.client = client;
    }

    @Override
    public void onReject(DlnaPlayInfo info, CastError error) {
        feedModule.failProj(handler, info, error, client);
    }

    @Override
    public void onProceed(DlnaPlayInfo info) {
        feedModule.startProj(handler, info, client);
    }
}
