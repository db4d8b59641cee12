package lib.player.sdk.quality;

import com.youku.playerservice.data.MediaMap;

/**
 * Turns the quality names of the video-info answer into quality types.
 */
public class QualityCodeMapper {

    /** The quality types a video can be cached in (the download formats), best first. */
    public static final int[] FORMAT_CODES = {99, 26, 16, 24, 14, 20, 10, 57, 6, 4, 0, 1, 2, 5};

    /**
     * The download format of a quality code of the server: the code itself when a video can be
     * cached in that quality, -1 when not.
     */
    public static int toFormatCode(int qualityCode) {
        for (int code : FORMAT_CODES) {
            if (code == qualityCode) {
                return code;
            }
        }
        return -1;
    }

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
