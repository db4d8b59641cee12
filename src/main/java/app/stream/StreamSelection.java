package app.stream;

import app.player.playinfo.ExtendedPlayInfoResponse;

import com.youku.playerservice.axp.item.Codec;
import com.youku.playerservice.axp.item.Quality;
import com.youku.playerservice.data.MediaMap;

import java.util.ArrayList;
import java.util.List;

/**
 * The streams of a play-info answer that this device may pick from: those whose codec it decodes
 * (H.265 only with a decoder for it), and off Wi-Fi none of 4K.
 */
public class StreamSelection {
    /** Every stream of the answer, video streams first, then sound-only ones. */
    public final List<BaseStream> streams = new ArrayList<>();
    /** The stream types that may be picked. */
    public final String[] streamTypes;
    public final boolean wifi;

    public StreamSelection(ExtendedPlayInfoResponse response, boolean wifi) {
        this.wifi = wifi;
        streams.addAll(response.bitStreams);
        streams.addAll(response.soundBitStreams);
        List<String> types = new ArrayList<>();
        boolean h265 = MediaMap.supportH265();
        for (BaseStream stream : streams) {
            if (stream.streamType == null || types.contains(stream.streamType)) {
                continue;
            }
            if (stream.codec == Codec.H265 && !h265) {
                continue;
            }
            if (!wifi && stream.quality == Quality.HD4K) {
                continue;
            }
            types.add(stream.streamType);
        }
        streamTypes = types.toArray(new String[0]);
    }

    /** True when the stream type may be picked; key (the stream's language) is not limited here. */
    public boolean canSelect(String streamType, String key) {
        return BaseStream.contains(streamType, streamTypes);
    }

    /**
     * How much picture the quality gives here: the height of its first selectable stream, 0 when
     * the answer has none of it. Streams of different types compare by it.
     */
    public Double getEfficiency(Quality quality) {
        for (BaseStream stream : streams) {
            if (stream.quality == quality && canSelect(stream.streamType, stream.getKey())) {
                return (double) stream.streamHeight;
            }
        }
        return 0d;
    }
}
