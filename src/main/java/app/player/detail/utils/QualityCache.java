/*
 * Holds two process-wide maps from OPQuality to strings; they are concurrent maps, so any thread
 * can read and write them.
 */
package app.player.detail.utils;

import com.youku.oneplayer.videoinfo.OPQuality;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class QualityCache {
    public static final Map<OPQuality, String> qualityNames = new ConcurrentHashMap<OPQuality, String>();

    public static final Map<OPQuality, String> qualityLabels = new ConcurrentHashMap<>();
}
