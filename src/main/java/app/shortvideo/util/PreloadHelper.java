package app.shortvideo.util;

import androidx.fragment.app.Fragment;

/**
 * Names the preload group of a small-video page, so the page's preloads can be cancelled together.
 */
public class PreloadHelper {

    /** The preload group key of fragment's page: one per page instance. */
    public static String getPreloadKey(Fragment fragment) {
        return "smallvideo_page_" + System.identityHashCode(fragment);
    }
}
