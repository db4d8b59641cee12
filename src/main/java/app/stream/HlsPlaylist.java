/*
 * Models an HLS master playlist, fixed at Quality.AUTO, that collects variant entries parsed from
 * the playlist text into streams. Level, top-level and format checks all read the first collected
 * stream, so they give real answers only after parsePlaylist has run.
 */
package app.stream;

import com.youku.playerservice.axp.axpinterface.PlayDefinition.PlayFormat;
import com.youku.playerservice.axp.item.Codec;
import com.youku.playerservice.axp.item.Quality;

import java.util.ArrayList;
import java.util.List;

public class HlsPlaylist extends HlsStream {

    /**
     * Filled only by parsePlaylist, which appends without clearing, so parsing twice keeps the
     * earlier entries as well.
     */
    public final List<StreamInfo> streams = new ArrayList<>();

    public HlsPlaylist(int position, String streamType, Codec codec, int streamFlags) {
        super(position, Quality.AUTO, streamType, codec, streamFlags);
    }

    @Override
    public int getFirstLevel() {
        StreamInfo firstStreamInfo = getFirstStream();
        // With no streams the default 8 is reported, so isTopLevel is then false.
        return firstStreamInfo != null ? firstStreamInfo.bitDepth : 8;
    }

    @Override
    public PlayFormat getFormat() {
        // CMAF is chosen when segments exist or the first stream's type is in
        // BaseStream.supportCodecs; otherwise the format is HLS.
        if (hasSegments()) {
            return PlayFormat.CMAF;
        }
        StreamInfo firstStreamInfo = getFirstStream();
        if (firstStreamInfo != null && BaseStream.contains(firstStreamInfo.streamType, BaseStream.supportCodecs)) {
            return PlayFormat.CMAF;
        }
        return PlayFormat.HLS;
    }

    @Override
    public boolean isTopLevel() {
        return getFirstLevel() == 10;
    }

    @Override
    public BaseStream parsePlaylist(String spec) {
        List<StreamInfo> parsedStreams = new ArrayList<>();
        // Splitting on runs of CR and LF drops blank lines and handles both Unix and Windows line
        // endings.
        String[] lines = spec.split("[\r\n]+");
        // attributes of a #EXT-X-PRIVINF line are merged into the following #EXT-X-STREAM-INF entry
        StreamInfoParser pending = null;
        for (String line : lines) {
            if (line.startsWith("#EXT-X-PRIVINF:")) {
                String attributes = line.substring(line.indexOf(':') + 1);
                pending = new StreamInfoParser();
                pending.parseSpec(attributes);
            } else if (line.startsWith("#EXT-X-STREAM-INF:")) {
                String attributes = line.substring(line.indexOf(':') + 1);
                // Without a preceding private line, a fresh parser takes only this line's
                // attributes. Resetting pending afterwards keeps a private line from carrying over
                // to a later entry.
                if (pending == null) {
                    pending = new StreamInfoParser();
                }
                pending.parseSpec(attributes);
                parsedStreams.add(pending);
                pending = null;
            }
        }
        streams.addAll(parsedStreams);
        // The base class parses the same text only after streams has been filled.
        super.parsePlaylist(spec);
        return this;
    }

    public StreamInfo getFirstStream() {
        for (StreamInfo stream : streams) {
            return stream;
        }
        return null;
    }

    /**
     * Returns the first stream whose quality has a matching abr, skipping null entries and null
     * qualities. Returns null when nothing matches.
     */
    public StreamInfo findStreamByAbr(int abr) {
        for (StreamInfo stream : streams) {
            if (stream != null && stream.quality != null && stream.quality.getAbr() == abr) {
                return stream;
            }
        }
        return null;
    }
}
