package app.live;

/**
 * Carries the answers of a controller's live lookups back to it, on its handler's thread.
 */
public class LiveSession {
    public final LiveController controller;

    public LiveSession(LiveController controller) {
        this.controller = controller;
    }

    /** The live's stream address (null when none was found). */
    public void deliver(final String liveId, final String url) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                controller.onLiveUrl(liveId, url);
            }
        };
        if (controller.handler != null) {
            controller.handler.post(task);
        } else {
            task.run();
        }
    }
}
