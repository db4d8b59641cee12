package common.app.arch.util;

import shared.app.arch.util.RatioMapper;

/**
 * The image ratio of an item type, for the pre-rendered cards.
 */
public class ReleaseCallback {

    /** The ratio string of the type (as "16:9"), or null when the type has none. */
    public static String getRatioByType(int type) {
        return RatioMapper.getRatio(type);
    }

    /** The same as getRatioByType. */
    public static String getTypeRatio(int type) {
        return RatioMapper.getRatio(type);
    }
}
