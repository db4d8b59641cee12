package app.base.feed.shortvideo.util;

import android.content.Context;

/**
 * Sizes of a video shown across the full width of the screen.
 */
public class VideoSizeUtils {

    /**
     * The height a width x height video takes when scaled to the screen width; 0 when the size is
     * unknown.
     */
    public static int getVideoHeight(Context context, int width, int height) {
        if (context == null || width <= 0 || height <= 0) {
            return 0;
        }
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return (int) ((long) screenWidth * height / width);
    }
}
