package app.base.log;

/**
 * Log tags of the base modules.
 */
public class BaseTags {
    /** The tag of a line no module claims. */
    public static final String DEFAULT_TAG = "YKBase";
}
