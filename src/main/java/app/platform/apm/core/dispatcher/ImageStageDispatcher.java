package app.platform.apm.core.dispatcher;

/**
 * Tells its listeners a loading stage (e.g. "start", "decode", "finish") of an image.
 */
public class ImageStageDispatcher extends AbsDispatcher<ImageStageDispatcher.Listener> {
    public interface Listener {
        void onImageStage(String url, String stage, long timeMillis);
    }

    public void dispatchStage(String url, String stage, long timeMillis) {
        for (Listener listener : listeners) {
            listener.onImageStage(url, stage, timeMillis);
        }
    }
}
