package app.main.player.plugin.seekthumb;

import com.youku.player2.plugin.seekthumbnail.PluginThumbnailView;

/** Tells the thumbnail view that a sprite's decoder is loaded, so it retries its current frame. */
public class ThumbLoadCallback implements PluginThumbnailView.ThumbLoadTask.LoadCallback {
    public final PluginThumbnailView view;

    public ThumbLoadCallback(PluginThumbnailView view) {
        this.view = view;
    }
}
