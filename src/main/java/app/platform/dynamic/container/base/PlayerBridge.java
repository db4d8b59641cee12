package app.platform.dynamic.container.base;

/** What a dynamic card hears from the player it shows. */
public class PlayerBridge {
    /** The player's progress (ms) in the video vid. */
    public interface ProgressCallback {
        void onProgress(String vid, long progress);
    }
}
