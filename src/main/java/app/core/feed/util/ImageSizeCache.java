package app.core.feed.util;

import com.youku.arch.v2.pom.BasicItemValue;

/**
 * Screen sizes cached for sizing feed images; 0 until first set.
 */
public class ImageSizeCache {

    public static int screenWidth;
    public static int screenHeight;
    /** Unscaled screen width. */
    public static int fullScreenWidth;

    /** Width and height to request for an item's cover: the cached screen width at 16:9. */
    public static int[] calcImageSize(BasicItemValue value, int type) {
        return new int[]{screenWidth, screenHeight > 0 ? screenHeight : (int) (screenWidth * 0.5625F)};
    }
}
