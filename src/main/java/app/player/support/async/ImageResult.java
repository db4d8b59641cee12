package app.player.support.async;

/**
 * Value carried by an {@link AsyncTaskHelper}: a result, an error, or (returned from a mapper)
 * another task whose outcome the chain takes on.
 */
public class ImageResult {
    public final Object value;

    private ImageResult(Object value) {
        this.value = value;
    }

    public static ImageResult of(Object value) {
        return new ImageResult(value);
    }

    /** The same as of. */
    public static ImageResult create(Object value) {
        return of(value);
    }

    /** A mapper result that makes the chain fail with the given error. */
    public static ImageResult failure(Object error) {
        return of(AsyncTaskHelper.failed(of(error)));
    }

    @Override
    public String toString() {
        return "ImageResult{" + value + "}";
    }
}
