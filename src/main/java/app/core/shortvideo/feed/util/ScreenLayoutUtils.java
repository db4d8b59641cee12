package app.core.shortvideo.feed.util;

import android.content.Context;

/**
 * Layout of the full-screen small-video page: the video keeps at most a 9:16 (portrait) frame at
 * the top of the screen, and on screens taller than that the rest below it is the bottom area.
 */
public class ScreenLayoutUtils {

    /**
     * The height in px of the area below the video frame on a screen of the given size: 0 on
     * screens no taller than 16:9, else the screen height less the 16:9 frame.
     */
    public static int getBottomHeight(Context context, int width, int height) {
        if (width <= 0 || height <= 0) {
            return 0;
        }
        int frameHeight = (int) (width * 16.0F / 9.0F);
        return height > frameHeight ? height - frameHeight : 0;
    }
}
