package app.player.playinfo;

import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.playerservice.axp.item.Quality;
import com.youku.playerservice.axp.playinfo.PlayInfoResponse;

import java.util.ArrayList;
import java.util.List;

import app.player.dispatch.play.PlayParams;
import app.stream.BaseStream;
import app.stream.MediaSourceImpl;

/**
 * A play-info answer of a video on demand with what the player picks from it: the streams
 * (video and sound-only), the quality and language the answer started with, and whether the
 * stream was selected asynchronously.
 */
public class ExtendedPlayInfoResponse extends PlayInfoResponse {
    public final List<BaseStream> bitStreams = new ArrayList<>();
    public final List<BaseStream> soundBitStreams = new ArrayList<>();
    public Quality upsQuality;
    public String upsLanguage;
    public boolean selectedAsync;

    public ExtendedPlayInfoResponse(PlayParams playParams, PlayDefinition.PlayInfoType playInfoType) {
        this.playParams = playParams;
        this.playInfoType = playInfoType;
    }

    public String getParam(String key, String def) {
        return getString(key, def);
    }

    /** The source that plays stream for these params, with this answer's play info. */
    public MediaSourceImpl createStream(PlayParams params, BaseStream stream) {
        MediaSourceImpl source = new MediaSourceImpl(stream, playInfoItem);
        source.source = params;
        if (params != null) {
            source.startPosition = params.startPosition;
        }
        return source;
    }

    /**
     * Picks the stream to play: the quality and language asked for, else the quality in any
     * language, else the nearest lower quality, else the first stream. Null when there is none.
     */
    public MediaSourceImpl selectStream(PlayParams params, Quality quality, String language) {
        List<BaseStream> streams = quality == Quality.SOUND && !soundBitStreams.isEmpty() ? soundBitStreams : bitStreams;
        BaseStream chosen = find(streams, quality, language, null);
        if (chosen == null) {
            chosen = find(streams, quality, null, null);
        }
        if (chosen == null && quality != null) {
            int wanted = quality.getAbr();
            int best = Integer.MAX_VALUE;
            for (BaseStream stream : streams) {
                int rank = stream.quality != null ? stream.quality.getAbr() : -1;
                if (wanted >= 0 && rank > wanted && rank < best) {
                    best = rank;
                    chosen = stream;
                }
            }
        }
        if (chosen == null && !streams.isEmpty()) {
            chosen = streams.get(0);
        }
        return chosen != null ? createStream(params, chosen) : null;
    }

    /**
     * Picks a stream of exactly the quality asked for (never a lower one), in the language and
     * with the audio type when it has them. Null when the answer has no stream of that quality.
     */
    public MediaSourceImpl selectStreamKeepQuality(PlayParams params, Quality quality, String language, String audioType) {
        List<BaseStream> streams = quality == Quality.SOUND && !soundBitStreams.isEmpty() ? soundBitStreams : bitStreams;
        BaseStream chosen = find(streams, quality, language, audioType);
        if (chosen == null) {
            chosen = find(streams, quality, language, null);
        }
        if (chosen == null) {
            chosen = find(streams, quality, null, null);
        }
        return chosen != null ? createStream(params, chosen) : null;
    }

    private static BaseStream find(List<BaseStream> streams, Quality quality, String language, String audioType) {
        for (BaseStream stream : streams) {
            if (quality != null && stream.quality != quality) {
                continue;
            }
            if (language != null && !language.equals(stream.getKey())) {
                continue;
            }
            if (audioType != null && stream.findSegment(language, audioType) == null) {
                continue;
            }
            return stream;
        }
        return null;
    }
}
