package app.media.player.dispatch.source;

/**
 * How a source was obtained; preview marks a source that plays only the preview part, so the
 * full source is requested once playback starts.
 */
public class SourceInfo {
    public boolean preview;

    public boolean isPreview() {
        return preview;
    }
}
