package app.main.cms.type;

/**
 * Tells feed card types apart by their type number.
 */
public class FeedTypeChecker {

    /** The feed's video card types, which play in the list (12077, 12078, 12086, 12087, 12104). */
    public static boolean isPlayableType(int type) {
        return type == 12077 || type == 12078 || type == 12086 || type == 12087 || type == 12104;
    }
}
