package app.live.render;

/**
 * The render tracker of one list of a room (e.g. "chat_list_render"); it can be paused while the
 * activity is paused and picks up again on the next resume.
 */
public class RenderTracker extends RenderTrackerBase {

    public RenderTracker(String name, String roomKey) {
        super(name, roomKey);
    }

    /** Stops committing until resume. */
    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
