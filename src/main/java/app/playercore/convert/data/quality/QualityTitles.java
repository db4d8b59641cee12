package app.playercore.convert.data.quality;

import com.youku.oneplayer.videoinfo.OPQuality;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The titles of the video qualities (full and short), as the play info names them. */
public class QualityTitles {
    public static final Map<OPQuality, String> TITLES = new ConcurrentHashMap<>();
    public static final Map<OPQuality, String> SHORT_TITLES = new ConcurrentHashMap<>();
}
