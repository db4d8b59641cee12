/*
 * Wraps an existing stream as a CMAF-format, sound-quality stream by copying its segment list,
 * payload and key, and picks an audio track by language and audio type. An empty or null criterion
 * acts as a wildcard in matches.
 */
package app.stream;

import android.text.TextUtils;

import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.playerservice.axp.item.Quality;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CmafStream extends BaseStream {
    public final List<MediaTrackInfo> segments = new CopyOnWriteArrayList<>();

    public CmafStream(BaseStream base) {
        super(Quality.SOUND, base.title, base.codec, base.streamHeight);
        this.segments.addAll(base.getSegments());
        this.payload = base.payload;
        this.key = base.getKey();
    }

    /**
     * If the audioType argument is null, the first language-matching segment whose type is
     * "acc2.0" is returned at once. Otherwise the last segment matching both criteria wins, and
     * null comes back when nothing matches.
     */
    @Override
    public MediaTrackInfo findSegment(String language, String audioType) {
        MediaTrackInfo result = null;
        for (MediaTrackInfo segment : segments) {
            if (matches(language, segment.language) && audioType == null && "acc2.0".equals(segment.audioType)) {
                result = segment;
                break;
            }
            if (matches(language, segment.language) && matches(audioType, segment.audioType)) {
                result = segment;
            }
        }
        return result;
    }

    @Override
    public PlayDefinition.PlayFormat getFormat() {
        return PlayDefinition.PlayFormat.CMAF;
    }

    public final boolean matches(String wanted, String have) {
        if (TextUtils.isEmpty(wanted) || TextUtils.isEmpty(have)) {
            return true;
        }
        return TextUtils.equals(wanted, have);
    }
}
