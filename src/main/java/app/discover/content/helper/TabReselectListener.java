package app.discover.content.helper;

/**
 * The page that holds the discover content and follows its top view mode.
 */
public interface TabReselectListener {
}
