package lib.player.sdk.quality;

import com.youku.playerservice.data.MediaMap;

/**
 * Turns the quality names of the video-info answer into quality types.
 */
public class QualityCodeMapper {

    /**
     * The quality type of a stream type name or of a quality number given as text; -1 when
     * neither.
     */
    public static int toQualityType(String clarity) {
        if (clarity == null || clarity.isEmpty()) {
            return -1;
        }
        MediaMap.MediaFormat format = MediaMap.get(clarity);
        if (format != null) {
            return format.qualityType;
        }
        try {
            return Integer.parseInt(clarity);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
