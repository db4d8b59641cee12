package youku.player.util;

/**
 * A view that shows the video's thumbnails while the user seeks; see PluginThumbnailProvider,
 * which makes them.
 */
public interface ThumbnailView {
}
