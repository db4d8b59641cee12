package app.stream;

import com.youku.playerservice.axp.axpinterface.PlayDefinition;

import app.media.player.dispatch.source.SourceInfo;
import app.player.playinfo.UpsPlayInfoParser;

/**
 * A video-on-demand source to play: the stream chosen for it, the parsed play info it came from,
 * where to start (ms) and how it is delivered (packaged download, partial, external).
 */
public class MediaSourceImpl extends MediaStream {
    public BaseStream stream;
    public UpsPlayInfoParser parser;
    public SourceInfo sourceInfo;
    public long startPosition;
    /** The preview slice this source was switched from, when any. */
    public Object sliceItem;
    public boolean packaged;
    public boolean partial;
    public boolean externalSource;

    public MediaSourceImpl(BaseStream stream, UpsPlayInfoParser parser) {
        super(null);
        this.stream = stream;
        this.parser = parser;
        if (stream != null) {
            this.codec = stream.codec;
        }
    }

    public String getStreamType() {
        return stream != null ? stream.streamType : null;
    }

    @Override
    public com.youku.playerservice.axp.item.Quality getQuality() {
        return stream != null ? stream.quality : super.getQuality();
    }

    @Override
    public PlayDefinition.PlayFormat getFormat() {
        return stream != null ? stream.getFormat() : super.getFormat();
    }

    /** The properties of the source are those of the stream it plays. */
    @Override
    public String getProperty(String key, String def) {
        return stream != null ? stream.getProperty(key, def) : def;
    }

    public boolean isPackaged() {
        return packaged;
    }

    public boolean isPartial() {
        return partial;
    }

    public boolean isExternalSource() {
        return externalSource;
    }

    public Object getSliceItem() {
        return sliceItem;
    }
}
