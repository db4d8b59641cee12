package app.quality.model;

import com.youku.oneplayer.videoinfo.OPQuality;

import java.util.HashMap;
import java.util.Map;

/**
 * One definition a live stream offers: its quality and the stream's extra values as text (such
 * as "clarityTitle" and "clarityShortTitle" from the server).
 */
public class QualityEntry {
    public final OPQuality quality;
    public final Map<String, String> extras = new HashMap<>();

    public QualityEntry(OPQuality quality) {
        this.quality = quality;
    }
}
