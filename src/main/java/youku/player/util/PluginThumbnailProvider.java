package youku.player.util;

import android.content.Context;

/**
 * Makes the view that shows seek-bar thumbnails of the video.
 */
public interface PluginThumbnailProvider {

    ThumbnailView createVideoThumbnailView(Context context);
}
