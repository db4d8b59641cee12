package app.dlna.proj;

import com.youku.multiscreen.Client;

/**
 * Starts a picked device's projection on the main thread with the play info the FeedModule already
 * holds, without a new play-info check.
 */
public class MainThreadProjTask implements Runnable {
    public final FeedModule feedModule;
    public final Client client;
    public final PreProjVodHandler handler;

    public MainThreadProjTask(FeedModule feedModule, Client client, PreProjVodHandler handler) {
        this.feedModule = feedModule;
        this.client = client;
        this.handler = handler;
    }

    @Override
    public void run() {
        feedModule.startProj(handler, feedModule.playInfo, client);
    }
}
