package app.main.player.plugin.seekthumb;

import com.youku.player2.plugin.seekthumbnail.PluginThumbnailView;

/** Hands a decoded thumbnail frame to the thumbnail view that asked for it. */
public class ThumbDecodeCallback implements PluginThumbnailView.ThumbDecodeTask.DecodeCallback {
    public final PluginThumbnailView view;

    public ThumbDecodeCallback(PluginThumbnailView view) {
        this.view = view;
    }
}
