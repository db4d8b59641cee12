package app.image.loader.drawable.callback;

/**
 * Implemented by a drawable that wants to know when an image view has taken it.
 */
public interface ReleaseCallback {
    void onImageSet();
}
