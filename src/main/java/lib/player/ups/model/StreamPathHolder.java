package lib.player.ups.model;

import app.player2.model.preview.PreviewInfo;

/**
 * Where the streams of the video-info (UPS) answer are served from: the stream path and its
 * backup urls, and the seek-preview thumbnails.
 */
public class StreamPathHolder {
    public String path;
    public String[] backupUrls;
    public PreviewInfo preview;
    /** The scene contents (trial, ...) offered with the streams. */
    public app.core.ups.model.SceneContentItem[] content_list;

    public PreviewInfo getPreviewInfo() {
        return preview;
    }
}
