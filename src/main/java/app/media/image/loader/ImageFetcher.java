package app.media.image.loader;

import image.loader.ImageLoader;

/**
 * Entry to the image library's loader for code that fetches an image itself (for example to run a
 * processor on it) rather than showing it in a view.
 */
public class ImageFetcher {

    /** The process-wide image loader, whose load(url) gives a request to configure and fetch. */
    public static ImageLoader instance() {
        return ImageLoader.instance();
    }
}
