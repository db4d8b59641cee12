package app.feed.util2.blur;

/**
 * Loader of blurred background images for feed cards; reports each load to a BlurImageListener.
 */
public class BlurImageLoader {

    /** Outcome of one blur load: the local url of the blurred image, or a failure. */
    public interface BlurImageListener {
        void onSuccess(String localUrl);

        void onFailed();
    }
}
