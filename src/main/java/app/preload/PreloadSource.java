package app.preload;

import com.youku.alixplayer.model.Source;

/** What a player is asked to preload: the source and the video it belongs to. */
public class PreloadSource {
    public final String vid;
    public final Source source;

    public PreloadSource(String vid, Source source) {
        this.vid = vid;
        this.source = source;
    }
}
