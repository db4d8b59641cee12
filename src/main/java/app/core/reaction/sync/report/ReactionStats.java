package app.core.reaction.sync.report;

/** Names used in the reaction sync reports. */
public class ReactionStats {

    /** The device level (0 high, 1 middle, 2 low end) as its report name. */
    public static String levelName(int level) {
        switch (level) {
            case 0:
                return "high";
            case 1:
                return "middle";
            case 2:
                return "low";
            default:
                return "unknown";
        }
    }
}
