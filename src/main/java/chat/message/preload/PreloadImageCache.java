package chat.message.preload;

import e.e.f_2;

/**
 * Keyed by URL. A true value means a preload was already started for it.
 */
public class PreloadImageCache {
    public static final f_2<String, Boolean> imageCache = new f_2<>(100);
}
